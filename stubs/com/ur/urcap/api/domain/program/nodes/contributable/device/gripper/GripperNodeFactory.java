// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.program.nodes.contributable.device.gripper;

import com.ur.urcap.api.domain.device.gripper.GripperDevice;

public interface GripperNodeFactory {

    GripperNode createGripperNode(GripperDevice gripperDevice);
}
