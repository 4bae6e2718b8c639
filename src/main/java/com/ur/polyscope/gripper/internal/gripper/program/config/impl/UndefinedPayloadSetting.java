/*
 * Stateless payload setting whose type is always UNDEFINED; it holds no payload.
 */
package com.ur.polyscope.gripper.internal.gripper.program.config.impl;

import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.PayloadSetting;

/**
 * The builders' default payload setting: payload in use, but no payload chosen yet.
 */
public class UndefinedPayloadSetting implements PayloadSetting {

    @Override
    public PayloadSetting.SettingType getSettingType() {
        return PayloadSetting.SettingType.UNDEFINED;
    }
}
