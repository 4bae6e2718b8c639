/*
 * Handles a click on the detection toggle. It flips the node's feedback-detection flag and syncs
 * its outcome children, packed into one UIAction so that undo reverts both and the view is
 * refreshed. Enabling runs at once. Disabling puts the step inside a DialogConfirmationAction
 * whose message names the node's operation; the alternative branch only re-initializes the view.
 * The dialog creator and the texts are static fields filled by injection, so they have to be
 * injected before the first click reaches actionPerformed.
 */
package com.ur.polyscope.gripper.internal.gripper.program.ui;

import com.ur.polyscope.gripper.internal.gripper.common.actions.Action;
import com.ur.polyscope.gripper.internal.gripper.operations.DialogConfirmationAction;
import com.ur.polyscope.gripper.internal.gripper.operations.SyncOutcomeNodesAction;
import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.program.actions.GripperProgramNode;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.swing.dialog.ConfirmationMessage;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Action of the grip/release detection toggle. Switching detection on adds the outcome children;
 * switching it off removes them, after the user has confirmed. Either is one undoable step.
 */
public final class UIToggleFeedbackDetectionAction extends AbstractActionDefinition {
    private static final String ACTION_NAME = "GripReleaseDetection.ProgramNodeView";

    /**
     * Filled by static injection; the action is built with new by FooterPanel.
     */
    private static ConfirmationDialogCreator confirmationDialogCreator;
    /**
     * Static like the dialog creator, so every instance shares the texts that were last injected.
     */
    private static TextResource textResource;

    /**
     * Resolved on every click, so the action works on whichever node the provider returns at that
     * moment.
     */
    private final Provider<GripperProgramNode> contributionProvider;

    public UIToggleFeedbackDetectionAction(Provider<GripperProgramNode> contributionProvider) {
        this.contributionProvider = contributionProvider;
        // Stores ACTION_NAME under the InternalName key of the action's property map.
        putValue("InternalName", ACTION_NAME);
    }

    @Inject
    public static void setConfirmationDialogCreator(ConfirmationDialogCreator creator) {
        UIToggleFeedbackDetectionAction.confirmationDialogCreator = creator;
    }

    @Inject
    public static void setTextResource(TextResource resource) {
        UIToggleFeedbackDetectionAction.textResource = resource;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        final GripperProgramNode node = contributionProvider.get();
        // The current flag is read once per click and the target is its opposite. For example, a
        // click while detection is on yields enable == false and takes the confirmation path.
        final boolean enable = !node.isFeedbackDetectionEnabled();

        UIAction action = new UIAction(node);
        // The flag change is appended before the sync, so inside the one undoable step the sync
        // runs after the flag has its new value.
        action.append(new Action() {
            @Override
            public void execute() {
                node.setFeedbackDetectionEnabled(enable);
            }
        });
        action.append(new SyncOutcomeNodesAction(node));

        // Switching detection on removes nothing, so it runs without asking the user.
        if (enable) {
            action.execute();
        } else {
            // The toggle step is appended to the confirmation, so it runs only as part of that
            // confirmation. The UIInitializeViewAction argument brings the widgets back in line
            // with the unchanged node.
            DialogConfirmationAction confirmation = new DialogConfirmationAction(
                    confirmationDialogCreator,
                    createRemoveMessage(node.getOperation()),
                    new UIInitializeViewAction(node));
            confirmation.append(action);
            confirmation.execute();
        }
    }

    private static ConfirmationMessage createRemoveMessage(Operation operation) {
        String operationName;
        String message;
        // Picks the title word and the body text from the operation. For example, RELEASE gives
        // release() in the title and removeReleaseDetection() as the body.
        switch (operation) {
            case GRIP:
                operationName = textResource.grip();
                message = textResource.removeGripDetection();
                break;
            case RELEASE:
                operationName = textResource.release();
                message = textResource.removeReleaseDetection();
                break;
            // Every other Operation value falls back to the undefined name and the combined
            // grip/release removal text.
            default:
                operationName = textResource.undefined();
                message = textResource.removeGripReleaseDetection();
                break;
        }
        // The title embeds the operation name. The two buttons use the remove and cancel labels.
        return new ConfirmationMessage(textResource.removeTitle(operationName), message,
                textResource.removeAction(), textResource.cancel());
    }
}
