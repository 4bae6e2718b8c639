/*
 * Backs a radio button that switches a gripper program node between the UNDEFINED, GRIP and
 * RELEASE operations. initialize must be called after injection and before the first action event,
 * since it sets the target operation, the node provider and the display names. On selection,
 * actionPerformed wraps a SetOperationAction in a UIAction. It runs that action directly, or first
 * asks for confirmation through a dialog when the switch would drop enabled feedback detection.
 */
package com.ur.polyscope.gripper.internal.gripper.operations;

import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.program.actions.GripperProgramNode;
import com.ur.polyscope.gripper.internal.gripper.program.ui.UIAction;
import com.ur.polyscope.gripper.internal.gripper.program.ui.UIInitializeViewAction;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.dialog.ConfirmationMessage;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.JRadioButton;

public final class UISetOperationAction extends AbstractActionDefinition {
    private static final String ACTION_NAME = "RadioButton.ProgramNodeView";

    private final TextResource textResource;
    private final ConfirmationDialogCreator confirmationDialogCreator;

    /**
     * Operation this button selects; set only by initialize.
     */
    private Operation operation;
    private String operationName;
    private Provider<GripperProgramNode> contributionProvider;

    @Inject
    public UISetOperationAction(TextResource textResource, ConfirmationDialogCreator confirmationDialogCreator) {
        this.textResource = textResource;
        this.confirmationDialogCreator = confirmationDialogCreator;
    }

    void initialize(Operation operation, Provider<GripperProgramNode> contributionProvider) {
        this.operation = operation;
        this.contributionProvider = contributionProvider;
        operationName = getOperationName(operation, textResource);
        putValue(NAME, operationName);
        // Internal name is the localized operation name followed by ACTION_NAME, e.g. a grip name
        // of "Grip" gives "GripRadioButton.ProgramNodeView".
        putValue("InternalName", new StringBuilder(String.valueOf(operationName)).append(ACTION_NAME).toString());
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        GripperProgramNode contribution = contributionProvider.get();
        Operation revertOperation = contribution.getOperation();

        // Selecting the operation the node already has does nothing, so re-clicking the checked
        // button creates no undoable action.
        if (operation == revertOperation) {
            return;
        }

        Object source = actionEvent.getSource();
        // Events whose source is not a JRadioButton are ignored.
        if (!(source instanceof JRadioButton)) {
            return;
        }

        UIAction action = new UIAction(contribution);
        action.append(new SetOperationAction(contribution, operation));
        if (isRequireConfirmation(contribution, revertOperation, operation)) {
            executeWithConfirmation(contribution, revertOperation, action);
        } else {
            action.execute();
        }
    }

    /**
     * Asks only when the current operation supports feedback detection, detection is enabled, the
     * current operation is not UNDEFINED, and the target does not support it. For example, if GRIP
     * supports detection with it enabled and RELEASE does not, switching GRIP to RELEASE asks
     * first.
     */
    private boolean isRequireConfirmation(GripperProgramNode contribution, Operation fromOperation, Operation toOperation) {
        boolean requireConfirmation = false;
        if (contribution.isFeedbackDetectionSupported(fromOperation) && contribution.isFeedbackDetectionEnabled()) {
            if (fromOperation != Operation.UNDEFINED && !contribution.isFeedbackDetectionSupported(toOperation)) {
                requireConfirmation = true;
            }
        }
        return requireConfirmation;
    }

    private void executeWithConfirmation(GripperProgramNode contribution, Operation revertOperation, UIAction action) {
        String revertOperationName = getOperationName(revertOperation, textResource);
        ConfirmationMessage confirmationMessage = new ConfirmationMessage(
                textResource.removeTitle(revertOperationName),
                textResource.removeMessage(revertOperationName, operationName),
                textResource.changeAction(),
                textResource.cancel()
        );
        // The dialog action is built with a view-initialize action for the node, and the operation
        // change is appended after it, so the change runs only through the confirmation flow.
        DialogConfirmationAction confirmation = new DialogConfirmationAction(
                confirmationDialogCreator,
                confirmationMessage,
                new UIInitializeViewAction(contribution)
        );
        confirmation.append(action);
        confirmation.execute();
    }

    /**
     * Maps each operation to its localized label; any other enum value throws
     * IllegalArgumentException, including during initialize.
     */
    private static String getOperationName(Operation operation, TextResource textResource) {
        String operationName;
        switch (operation) {
            case UNDEFINED:
                operationName = textResource.undefined();
                break;
            case GRIP:
                operationName = textResource.grip();
                break;
            case RELEASE:
                operationName = textResource.release();
                break;
            default:
                throw new IllegalArgumentException("Unsupported operation type:" + operation);
        }
        return operationName;
    }
}
