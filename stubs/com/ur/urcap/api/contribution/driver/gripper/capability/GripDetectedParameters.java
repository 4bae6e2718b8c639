// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.gripper.capability;

import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

public interface GripDetectedParameters {

    /** The gripper of a multi-gripper that the detection function is generated for. */
    SelectableGripper getGripperSelection();
}
