// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration;

import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.util.Optional;

public interface GripActionConfigBuilder {

    GripActionConfigBuilder setGripperSelection(Optional<SelectableGripper> gripperSelection);

    GripActionConfigBuilder setGripperSelection(SelectableGripper gripper);

    GripActionConfigBuilder setPayloadMass(Mass mass);

    GripActionConfigBuilder setEmptyPayloadMass();

    GripActionConfigBuilder setPayloadSelection(Payload payload);

    GripActionConfigBuilder setPayloadSettingDisabled();

    GripActionConfig build();
}
