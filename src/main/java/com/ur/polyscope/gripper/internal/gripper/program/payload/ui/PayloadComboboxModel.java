/*
 * Rebuilds the payload drop-down list in a fixed order for a given current payload, then selects
 * that payload.
 */
package com.ur.polyscope.gripper.internal.gripper.program.payload.ui;

import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadNotSelected;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadWithMassOnly;
import com.ur.polyscope.payload.common.PayloadComboBoxContentProvider;
import com.ur.swing.renderers.contributed.ContributedComboBoxModel;
import com.ur.urcap.api.domain.payload.Payload;

import java.util.List;

import javax.inject.Inject;

public class PayloadComboboxModel extends ContributedComboBoxModel {

    private final PayloadComboBoxContentProvider contentProvider;

    @Inject
    public PayloadComboboxModel(PayloadComboBoxContentProvider contentProvider) {
        this.contentProvider = contentProvider;
    }

    /**
     * The list is rebuilt in this order: the not-selected placeholder (only when the current
     * payload is one), the user-defined payloads, exactly one mass-only entry added here, and the
     * contributed payloads. The model is cleared first so repeated calls do not pile up entries.
     */
    public void update(Payload payload) {
        removeAllElements();

        if (payload instanceof PayloadNotSelected) {
            addElement(payload);
        }

        List<Object> userDefinedPayloads = contentProvider.getUserDefinedPayloads();
        for (Object payloadEntry : userDefinedPayloads) {
            addElement(payloadEntry);
        }

        // If the current payload is mass-only, that object itself is added so it keeps its mass
        // and can be selected below. Otherwise a default mass-only entry is added.
        if (payload instanceof PayloadWithMassOnly) {
            addElement(payload);
        } else {
            addElement(new PayloadWithMassOnly());
        }

        List<Object> contributedPayloads = contentProvider.getContributedPayloads();
        for (Object contributedPayload : contributedPayloads) {
            addElement(contributedPayload);
        }

        setSelectedItem(payload);
    }
}
