/*
 * Immutable release-action gripper node config. All stored values are handled by NodeConfigBase;
 * this subclass adds only its config type.
 */
package com.ur.polyscope.gripper.internal.gripper.program.config.impl;

import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.PayloadSetting;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.ReleaseActionConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.util.Optional;

/**
 * Node configuration for a release action. The gripper selection, multi-gripper flag and payload
 * setting are kept by NodeConfigBase.
 */
public class ReleaseActionConfigImpl extends NodeConfigBase implements ReleaseActionConfig {

    public ReleaseActionConfigImpl(Optional<SelectableGripper> selectableGripperOptional, boolean isMultiGripper, Optional<PayloadSetting> payloadSetting) {
        super(selectableGripperOptional, isMultiGripper, payloadSetting);
    }

    @Override
    public ConfigType getConfigType() {
        // Always RELEASE_ACTION, which distinguishes this config from the undefined and grip
        // configs that share NodeConfigBase.
        return ConfigType.RELEASE_ACTION;
    }
}
