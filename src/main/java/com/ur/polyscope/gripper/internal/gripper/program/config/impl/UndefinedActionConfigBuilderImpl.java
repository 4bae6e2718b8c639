/*
 * Mutable builder that produces an UndefinedActionConfigImpl from the gripper selection given so
 * far.
 */
package com.ur.polyscope.gripper.internal.gripper.program.config.impl;

import com.ur.polyscope.gripper.internal.gripper.program.config.UndefinedActionConfigBuilder;
import com.ur.polyscope.urcaps.util.OptionalImpl;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripperNodeConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.PayloadSetting;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.util.Optional;

/**
 * Builds an UNDEFINED config. As in the grip and release builders, any gripper selection marks
 * the config as multi-gripper.
 */
public class UndefinedActionConfigBuilderImpl implements UndefinedActionConfigBuilder {

    /**
     * With no call to setGripperSelection, build gives an empty selection and a config that is not
     * multi-gripper.
     */
    private Optional<SelectableGripper> selectableGripperOptional = OptionalImpl.empty();
    private boolean isMultiGripperConfig = false;

    public UndefinedActionConfigBuilderImpl() {
    }

    @Override
    public UndefinedActionConfigBuilder setGripperSelection(Optional<SelectableGripper> gripperSelection) {
        selectableGripperOptional = gripperSelection;
        // The flag is set even for an empty Optional. An empty selection therefore still builds a
        // multi-gripper config.
        isMultiGripperConfig = true;
        return this;
    }

    @Override
    public GripperNodeConfig build() {
        // An undefined config has no payload setting at all.
        return new UndefinedActionConfigImpl(selectableGripperOptional, isMultiGripperConfig,
                OptionalImpl.<PayloadSetting>empty());
    }
}
