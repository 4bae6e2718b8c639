// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.device.gripper;

import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.GripperNodeFactory;

import java.util.List;

public interface GripperManager {

    List<GripperDevice> getGrippers();

    GripperNodeFactory getGripperProgramNodeFactory();
}
