// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration;

import com.ur.urcap.api.util.Optional;

public interface ReleaseActionConfig extends GripperNodeConfig {

    Optional<SelectableGripper> getGripperSelection();

    Optional<PayloadSetting> getPayloadSetting();
}
