/*
 * Undoable step bound to one GripperProgramNode. The constructor passes the node's UndoRedoManager
 * to the base class.
 */
package com.ur.polyscope.gripper.internal.gripper.program.ui;

import com.ur.polyscope.gripper.internal.gripper.common.actions.UndoRedoAction;
import com.ur.polyscope.gripper.internal.gripper.program.actions.GripperProgramNode;

/**
 * A change the user makes on the node's screen. The appended actions run as one undoable step of
 * the node's UndoRedoManager, and the view is initialized again afterwards.
 */
public class UIAction extends UndoRedoAction {

    private final GripperProgramNode node;

    public UIAction(GripperProgramNode node) {
        super(node.getUndoRedoManager());
        this.node = node;
    }

    @Override
    public void execute() {
        // The base class runs the appended actions first. The view refresh comes afterwards, so
        // the widgets show the state those actions left.
        super.execute();
        node.initializeView();
    }
}
