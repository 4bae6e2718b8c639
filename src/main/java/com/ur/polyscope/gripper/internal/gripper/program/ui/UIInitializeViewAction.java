/*
 * Single action that only calls initializeView on its node and records nothing for undo. The
 * detection toggle uses it as the other outcome of its confirmation dialog.
 */
package com.ur.polyscope.gripper.internal.gripper.program.ui;

import com.ur.polyscope.gripper.internal.gripper.common.actions.Action;
import com.ur.polyscope.gripper.internal.gripper.program.actions.GripperProgramNode;

/**
 * Brings the view back in line with the node, e.g. after the user cancelled a change the widgets
 * already show.
 */
public class UIInitializeViewAction implements Action {

    private final GripperProgramNode node;

    public UIInitializeViewAction(GripperProgramNode node) {
        this.node = node;
    }

    @Override
    public void execute() {
        node.initializeView();
    }
}
