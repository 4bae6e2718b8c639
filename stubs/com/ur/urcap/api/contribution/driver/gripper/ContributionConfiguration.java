// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.gripper;

import javax.swing.Icon;

public interface ContributionConfiguration {

    void setLogo(Icon logo);
}
