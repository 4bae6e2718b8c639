// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.gripper.conformant;

import com.ur.urcap.api.contribution.driver.gripper.capability.GripperCapabilities;

public interface GripperRegistrationConfiguration {

    GripperCapabilities getGripperCapabilities();
}
