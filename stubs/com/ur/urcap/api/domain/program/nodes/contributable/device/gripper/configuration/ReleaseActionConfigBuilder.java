// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration;

import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.util.Optional;

public interface ReleaseActionConfigBuilder {

    ReleaseActionConfigBuilder setGripperSelection(Optional<SelectableGripper> gripperSelection);

    ReleaseActionConfigBuilder setGripperSelection(SelectableGripper gripper);

    ReleaseActionConfigBuilder setPayloadMass(Mass mass);

    ReleaseActionConfigBuilder setEmptyPayloadMass();

    ReleaseActionConfigBuilder setPayloadSelection(Payload payload);

    ReleaseActionConfigBuilder setPayloadSettingDisabled();

    ReleaseActionConfig build();
}
