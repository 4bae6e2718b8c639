/*
 * Contract for a part holding a payload choice, where the use flag and payload are always set
 * together in one call.
 */
package com.ur.polyscope.gripper.internal.gripper.program.payload;

import com.ur.urcap.api.domain.payload.Payload;

public interface PayloadContribution {

    boolean isUsePayload();

    void setPayload(boolean usePayload, Payload payload);

    Payload getPayload();

    boolean isPayloadValid();

}
