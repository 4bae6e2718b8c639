/*
 * Applies an operation change to a GripperProgramNode and then runs SyncOutcomeNodesAction so the
 * node's children match the new state.
 */
package com.ur.polyscope.gripper.internal.gripper.operations;

import com.ur.polyscope.gripper.internal.gripper.common.actions.Action;
import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.program.actions.GripperProgramNode;

/**
 * Sets the node's operation and, when it supports detection, stores the detection state the node
 * shows. The outcome children then follow the feedback detection of the new operation: they are
 * added when it supports detection and detection is on, and removed when not.
 */
public class SetOperationAction implements Action {

    private final GripperProgramNode node;
    private final Operation operation;

    public SetOperationAction(GripperProgramNode node, Operation operation) {
        this.node = node;
        this.operation = operation;
    }

    @Override
    public void execute() {
        // Set first, so the reads of the node that follow see the new operation.
        node.setOperation(operation);
        // The detection state the node shows is stored, so that a saved program keeps it.
        if (node.isFeedbackDetectionSupported(operation)) {
            node.setFeedbackDetectionEnabled(node.isFeedbackDetectionEnabled());
        }
        // Runs inside the same execute call, so when this action sits in an UndoRedoAction both
        // changes form one undo step.
        new SyncOutcomeNodesAction(node).execute();
    }
}
