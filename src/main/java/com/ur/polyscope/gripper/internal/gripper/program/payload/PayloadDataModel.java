/*
 * Contract for storing the payload-use flag and chosen payload separately and reporting whether
 * they form a valid choice.
 */
package com.ur.polyscope.gripper.internal.gripper.program.payload;

import com.ur.urcap.api.domain.payload.Payload;

public interface PayloadDataModel {

    boolean isUsePayload();

    void setUsePayload(boolean usePayload);

    Payload getPayload();

    void setPayload(Payload payload);

    boolean isPayloadValid();

}
