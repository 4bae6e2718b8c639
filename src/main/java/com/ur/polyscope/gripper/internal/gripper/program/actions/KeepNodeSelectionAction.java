/*
 * Collects actions in the order they are appended and runs them one after another. The stored tree
 * node is not used by execute.
 */
package com.ur.polyscope.gripper.internal.gripper.program.actions;

import com.ur.polyscope.gripper.internal.gripper.common.actions.Action;
import com.ur.polyscope.gripper.internal.gripper.common.actions.CompoundAction;
import com.ur.urcap.api.domain.program.structure.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the appended actions, in order, on the node of the given tree node. The actions only change
 * the node and the children below it, so the node stays the selected one.
 */
public class KeepNodeSelectionAction implements CompoundAction {

	private final TreeNode root;
	private final List<Action> actions = new ArrayList<Action>();

	public KeepNodeSelectionAction(final TreeNode root) {
		this.root = root;
	}

	@Override
	public CompoundAction append(final Action action) {
		// Returns this, so that calls can be chained; appending the same action twice runs it
		// twice.
		actions.add(action);
		return this;
	}

	@Override
	public void execute() {
		// With no actions, this does nothing. An exception from one action stops the actions that
		// come after it.
		for (final Action action : actions) {
			action.execute();
		}
	}
}
