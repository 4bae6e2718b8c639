/*
 * Keeps the payload-use flag and the chosen payload in two fields and judges them together. With
 * use off, any payload passes. With use on, the payload must be resolvable and usable and must
 * have a mass that is not the empty marker.
 */
package com.ur.polyscope.gripper.internal.gripper.program.payload;

import com.ur.urcap.api.domain.payload.Payload;

public class InMemoryPayloadDataModel implements PayloadDataModel {

    private boolean usePayload = true;

    /**
     * Starts as the not-selected placeholder, whose mass is the infinite empty mass, so a fresh
     * model with use on fails validation at the mass check.
     */
    private Payload payload = new PayloadNotSelected();

    @Override
    public boolean isUsePayload() {
        return usePayload;
    }

    @Override
    public void setUsePayload(boolean usePayload) {
        this.usePayload = usePayload;
    }

    @Override
    public Payload getPayload() {
        return payload;
    }

    @Override
    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    @Override
    public boolean isPayloadValid() {
        if (!usePayload) {
            return true;
        }

        if (!payload.isResolvable()) {
            return false;
        }

        if (!payload.isUsable()) {
            return false;
        }

        if (PayloadConstants.isEmpty(payload.getMass())) {
            return false;
        }

        return true;
    }

}
