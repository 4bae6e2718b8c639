// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.device.gripper.capability;

import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

import java.util.List;

public interface MultiGripperSupport extends CapabilitySupport {

    List<SelectableGripper> getSelectableGrippers();
}
