/*
 * Listens on the gripper combo box and reports each new selection to ProgramActions as a
 * SelectableGripper, or as null for any other item.
 */
package com.ur.polyscope.gripper.internal.gripper.program;

import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Passes the gripper the user picks in the combo box on to the actions.
 */
public class GripperAction implements ItemListener {

    private final JComboBox gripperComboBox;
    private final ProgramActions actions;

    public GripperAction(JComboBox gripperComboBox, ProgramActions actions) {
        this.gripperComboBox = gripperComboBox;
        this.actions = actions;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Only SELECTED is handled, so each change is passed on once. The prompt text is passed on
        // as null.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            // The item is read from the combo box rather than from the event, and anything that is
            // not a SelectableGripper becomes null.
            Object selectedItem = gripperComboBox.getSelectedItem();
            actions.onGripperSelected(selectedItem instanceof SelectableGripper ? (SelectableGripper) selectedItem : null);
        }
    }
}
