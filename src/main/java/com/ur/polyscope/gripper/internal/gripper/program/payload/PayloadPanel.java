/*
 * View contract for a payload editor: it is laid out into a FormBuilder, refreshed through update
 * with an enabled state, use flag and payload, and released with close. User edits come back
 * through its listener as a use flag plus payload.
 */
package com.ur.polyscope.gripper.internal.gripper.program.payload;

import com.ur.swing.FormBuilder;
import com.ur.urcap.api.domain.payload.Payload;

public interface PayloadPanel {

    void close();

    void layout(FormBuilder formBuilder);

    void update(boolean enabled, boolean usePayload, Payload payload);

    void setModifyListener(PayloadPanelListener payloadPanelListener);

    interface PayloadPanelListener {

        void onPayloadModified(boolean usePayload, Payload payload);

    }

}
