// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.gripper.capability.multigripper;

import com.ur.urcap.api.contribution.driver.gripper.capability.GripForceCapability;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripVacuumCapability;
import com.ur.urcap.api.contribution.driver.gripper.capability.SpeedCapability;
import com.ur.urcap.api.contribution.driver.gripper.capability.WidthCapability;

public interface RegisteredCapabilities {

    WidthCapability getWidthCapability();

    GripForceCapability getGripForceCapability();

    SpeedCapability getSpeedCapability();

    GripVacuumCapability getGripVacuumCapability();
}
