/*
 * Combines a confirmation dialog with a list of actions. execute shows confirmationMessage through
 * the dialog creator and branches on the boolean answer; exactly one branch runs each time.
 */
package com.ur.polyscope.gripper.internal.gripper.operations;

import com.ur.polyscope.gripper.internal.gripper.common.actions.Action;
import com.ur.polyscope.gripper.internal.gripper.common.actions.CompoundAction;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.dialog.ConfirmationMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user first. The appended actions run only when the user confirms; otherwise the cancel
 * action runs instead.
 */
public class DialogConfirmationAction implements CompoundAction {

    private final ConfirmationDialogCreator confirmationDialogCreator;
    private final ConfirmationMessage confirmationMessage;
    private final Action onCancel;
    /**
     * Run in append order; an exception from one skips the rest.
     */
    private final List<Action> actions = new ArrayList<Action>();

    public DialogConfirmationAction(ConfirmationDialogCreator confirmationDialogCreator, ConfirmationMessage confirmationMessage, Action onCancel) {
        this.confirmationDialogCreator = confirmationDialogCreator;
        this.confirmationMessage = confirmationMessage;
        this.onCancel = onCancel;
    }

    @Override
    public CompoundAction append(Action action) {
        actions.add(action);
        return this;
    }

    @Override
    public void execute() {
        // True runs all appended actions and false runs only onCancel; with nothing appended,
        // confirming does nothing.
        if (confirmationDialogCreator.showConfirmation(confirmationMessage)) {
            for (Action action : actions) {
                action.execute();
            }
        } else {
            // Runs once per refusal; onCancel is not checked for null, so a null here throws
            // NullPointerException when the user refuses.
            onCancel.execute();
        }
    }
}
