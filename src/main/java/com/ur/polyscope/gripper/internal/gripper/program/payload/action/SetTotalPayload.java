/*
 * Turns each payload edit reported by the payload panel into an executed action. onPayloadModified
 * builds a fresh compound action from the factory, appends one SetTotalPayloadAction and runs it
 * straight away.
 */
package com.ur.polyscope.gripper.internal.gripper.program.payload.action;

import com.ur.polyscope.gripper.internal.gripper.common.actions.ActionFactory;
import com.ur.polyscope.gripper.internal.gripper.common.actions.CompoundAction;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadContribution;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadPanel;
import com.ur.urcap.api.domain.payload.Payload;

import javax.inject.Provider;

public class SetTotalPayload implements PayloadPanel.PayloadPanelListener {

    /**
     * Resolved through the provider on every edit, so each action targets whatever contribution
     * the provider returns at that moment.
     */
    private final Provider<PayloadContribution> payloadContribution;
    private final ActionFactory factory;

    public SetTotalPayload(Provider<PayloadContribution> payloadContribution, ActionFactory factory) {
        this.payloadContribution = payloadContribution;
        this.factory = factory;
    }

    @Override
    public void onPayloadModified(boolean usePayload, Payload payload) {
        CompoundAction action = factory.create();

        // The flag and payload are passed on exactly as the panel reported them.
        action.append(new SetTotalPayloadAction(payloadContribution.get(), usePayload, payload));

        action.execute();
    }

}
