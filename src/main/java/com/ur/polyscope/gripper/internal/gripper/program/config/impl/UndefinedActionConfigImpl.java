/*
 * Undefined-operation config; NodeConfigBase stores the gripper selection, the multi-gripper flag
 * and the payload setting.
 */
package com.ur.polyscope.gripper.internal.gripper.program.config.impl;

import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.PayloadSetting;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.util.Optional;

/**
 * Node configuration for a node without a grip or release operation.
 */
public class UndefinedActionConfigImpl extends NodeConfigBase {

    public UndefinedActionConfigImpl(Optional<SelectableGripper> selectableGripperOptional, boolean isMultiGripper, Optional<PayloadSetting> payloadSetting) {
        super(selectableGripperOptional, isMultiGripper, payloadSetting);
    }

    @Override
    public ConfigType getConfigType() {
        // Always UNDEFINED, whatever values were passed to the constructor.
        return ConfigType.UNDEFINED;
    }
}
