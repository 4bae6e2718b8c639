/*
 * Shows one on/off switch that adds or removes the actions under a success or timeout outcome
 * node. A card calls enter with its node, which stores the node and, on the Swing event thread,
 * sets the switch to on when the node already has children. Flipping the switch wraps an
 * EnableDisableOutcomeAction in an UndoRedoAction on the parent's undo manager, runs it, and
 * relabels the switch. exit clears the stored node, so clicks do nothing until the next enter.
 */
package com.ur.polyscope.gripper.internal.gripper.program.outcome.infrastructure;

import com.ur.polyscope.gripper.internal.gripper.common.actions.UndoRedoAction;
import com.ur.polyscope.gripper.internal.gripper.program.ProxyProgramNodeContribution;
import com.ur.polyscope.gripper.internal.gripper.program.actions.EnableDisableOutcomeAction;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.OutcomeNode;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.OutcomeParent;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.SuccessNode;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.TimeoutNode;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.polyscope.program.PlaceholderOperationService;
import com.ur.polyscope.program.nodes.EditProgramService;
import com.ur.swing.OnOffSwitch;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Panel that has an action switch button to add or remove a gripper action
 */
public class GripperActionPanelImpl extends JPanel implements GripperActionPanel {

    private static final String ON_OFF_SWITCH_NAME = "actionSwitch.ActionPanel";
    private final OnOffSwitch onOffSwitch;
    /**
     * Label shown while the switch is on, meaning a click will remove the actions.
     */
    private final String removeActionText;
    /**
     * Label shown while the switch is off, meaning a click will add actions.
     */
    private final String addActionText;
    /**
     * Node whose actions the switch controls; it is null before the first enter and after exit,
     * and the listener ignores clicks then.
     */
    private OutcomeNode node;

    /**
     * Constructor
     *
     * @param textResource                 the text resource
     * @param placeholderOperationService  service for adding operations to the program
     * @param editProgramService           interface for editing gripper children
     */
    @Inject
    public GripperActionPanelImpl(final TextResource textResource,
                                  final PlaceholderOperationService placeholderOperationService,
                                  final EditProgramService editProgramService) {
        this.removeActionText = textResource.removeAction();
        this.addActionText = textResource.addAction();
        setLayout(new FlowLayout(FlowLayout.RIGHT));
        // Insets are top 5, left 10, bottom 33 and right 10 pixels.
        setBorder(new EmptyBorder(5, 10, 33, 10));

        onOffSwitch = new OnOffSwitch();
        onOffSwitch.setName(ON_OFF_SWITCH_NAME);
        // The starting label matches the unselected state set below.
        onOffSwitch.setText(textResource.addAction());
        onOffSwitch.setHorizontalTextPosition(SwingConstants.LEFT);
        onOffSwitch.setHorizontalAlignment(SwingConstants.RIGHT);
        onOffSwitch.setFocusable(false);
        onOffSwitch.setSelected(false);
        onOffSwitch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {

                // Clicks with no entered node change nothing.
                if (node == null) {
                    return;
                }

                OutcomeParent outcomeParent = node.getParentGripNode();
                if (outcomeParent == null) {
                    return;
                }

                // Only a ProxyProgramNodeContribution parent provides the undo manager, so any
                // other parent makes the click a no-op.
                if (!(outcomeParent instanceof ProxyProgramNodeContribution)) {
                    return;
                }

                UndoRedoManager undoRedoManager = ((ProxyProgramNodeContribution) outcomeParent).getUndoRedoManager();
                UndoRedoAction undoRedoAction = new UndoRedoAction(undoRedoManager);

                // The switch's selection at the moment of the event becomes allowSuccessActions,
                // which decides whether actions are enabled or disabled.
                boolean allowSuccessActions = onOffSwitch.isSelected();
                EnableDisableOutcomeAction action = new EnableDisableOutcomeAction(placeholderOperationService, editProgramService, node, allowSuccessActions);
                // The action is appended and then executed through UndoRedoAction, so the change
                // goes through the parent's undo manager rather than being applied directly.
                undoRedoAction.append(action);
                undoRedoAction.execute();

                // Relabel only after the action has run, so the text follows the new switch state.
                setText();
            }
        });
        add(onOffSwitch);
    }

    void setText() {
        // For example, a selected switch shows removeActionText and an unselected one shows
        // addActionText.
        onOffSwitch.setText(onOffSwitch.isSelected() ? removeActionText : addActionText);
    }

    void setToggled(final boolean allowed) {
        // Deferred with invokeLater so that both the selection and the label change on the event
        // dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                onOffSwitch.setSelected(allowed);
                setText();
            }
        });
    }

    @Override
    public void enter(Object argument) {
        // Any other argument type leaves node as it was before this call.
        if (argument instanceof SuccessNode) {
            node = (SuccessNode) argument;
        } else if (argument instanceof TimeoutNode) {
            node = (TimeoutNode) argument;
        }
        // A node with, say, two children turns the switch on and shows the remove text, while zero
        // children turns it off.
        setToggled(hasNodeChildren());
    }

    boolean hasNodeChildren() {
        // True exactly when the node has at least one child.
        if (node.getChildCount() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void exit() {
        // Clearing the node makes the switch listener return early until the next enter.
        node = null;
    }

    @Override
    public JPanel getActionPanel() {
        // Returns the panel itself, so a card can place it directly in its own layout.
        return this;
    }
}
