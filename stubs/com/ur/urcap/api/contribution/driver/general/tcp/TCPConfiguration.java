// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.general.tcp;

import com.ur.urcap.api.domain.value.Pose;

public interface TCPConfiguration {

    Pose getTCP();

    void setTCP(String name, Pose offset);

    void removeTCP();
}
