// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.gripper.capability;

import com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.RegisteredCapabilities;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

import java.util.List;

public interface MultiGripperCapability {

    List<SelectableGripper> getSelectableGrippers();

    boolean isEnabled(SelectableGripper selectableGripper);

    void setEnabled(SelectableGripper selectableGripper, boolean enabled);

    RegisteredCapabilities getRegisteredCapabilities(SelectableGripper selectableGripper);
}
