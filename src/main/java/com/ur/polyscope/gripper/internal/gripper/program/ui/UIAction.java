package com.ur.polyscope.gripper.internal.gripper.program.ui;

import com.ur.polyscope.gripper.internal.gripper.common.actions.Action;
import com.ur.polyscope.gripper.internal.gripper.common.actions.CompoundAction;
import com.ur.polyscope.gripper.internal.gripper.common.actions.UndoRedoAction;
import com.ur.polyscope.gripper.internal.gripper.program.actions.GripperProgramNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A change the user makes on the node's screen. The appended actions run as one undoable step of
 * the node's UndoRedoManager, and the view is initialized again afterwards.
 */
public class UIAction implements CompoundAction {

    private final GripperProgramNode node;
    private final List<Action> actions = new ArrayList<Action>();

    public UIAction(GripperProgramNode node) {
        this.node = node;
    }

    @Override
    public CompoundAction append(Action action) {
        actions.add(action);
        return this;
    }

    @Override
    public void execute() {
        UndoRedoAction undoRedoAction = new UndoRedoAction(node.getUndoRedoManager());
        for (Action action : actions) {
            undoRedoAction.append(action);
        }
        undoRedoAction.execute();
        node.initializeView();
    }
}
