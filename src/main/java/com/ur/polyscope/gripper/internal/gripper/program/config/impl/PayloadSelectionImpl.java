/*
 * Immutable payload setting that holds one installation payload. The payload is stored unchecked,
 * so a null is kept as null.
 */
package com.ur.polyscope.gripper.internal.gripper.program.config.impl;

import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.PayloadSelection;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.PayloadSetting;

/**
 * Payload setting naming a payload chosen from the installation.
 */
public class PayloadSelectionImpl implements PayloadSelection {

    private final Payload payload;

    public PayloadSelectionImpl(Payload payload) {
        this.payload = payload;
    }

    @Override
    public Payload getPayload() {
        return payload;
    }

    @Override
    public PayloadSetting.SettingType getSettingType() {
        // The type is always PAYLOAD_SELECTION, whatever payload is held.
        return PayloadSetting.SettingType.PAYLOAD_SELECTION;
    }
}
