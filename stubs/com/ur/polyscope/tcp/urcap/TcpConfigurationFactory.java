// Stand-in for the host program: creates the tool center point configuration of a driver plug-in; members as this bundle uses them.
package com.ur.polyscope.tcp.urcap;

import com.ur.urcap.api.contribution.driver.general.tcp.TCPConfiguration;

public interface TcpConfigurationFactory {

    TCPConfiguration createTCPConfiguration(Class<?> contributionClass, String suffix);
}
