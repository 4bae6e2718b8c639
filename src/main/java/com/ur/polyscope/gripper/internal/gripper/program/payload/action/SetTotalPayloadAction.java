/*
 * Wraps one payload write as an Action. The contribution, the use flag and the payload are
 * captured at construction, and execute hands them to the contribution's setPayload.
 */
package com.ur.polyscope.gripper.internal.gripper.program.payload.action;

import com.ur.polyscope.gripper.internal.gripper.common.actions.Action;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadContribution;
import com.ur.urcap.api.domain.payload.Payload;

public class SetTotalPayloadAction implements Action {

    private final PayloadContribution payloadContribution;
    private final boolean usePayload;
    private final Payload payload;

    public SetTotalPayloadAction(PayloadContribution payloadContribution, boolean usePayload, Payload payload) {
        this.payloadContribution = payloadContribution;
        this.usePayload = usePayload;
        this.payload = payload;
    }

    @Override
    public void execute() {
        // Running execute again repeats the same write with the same captured values.
        payloadContribution.setPayload(usePayload, payload);
    }

}
