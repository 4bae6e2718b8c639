/*
 * Declares what a gripper program node offers to the actions in this package. It covers the
 * selected operation, feedback detection, the tree and undo services, and multi-gripper selection.
 * SetGripperConfigAction reads the device and multi-gripper flag and writes the selection through
 * it.
 */
package com.ur.polyscope.gripper.internal.gripper.program.actions;

import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadContribution;
import com.ur.polyscope.program.PlaceholderOperationService;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

public interface GripperProgramNode extends PayloadContribution {	
	void setOperation(final Operation operation);
	Operation getOperation();
	
	/**
	 * Takes an operation as a parameter, so support can be asked for any operation, separately
	 * from the enabled flag below.
	 */
	boolean isFeedbackDetectionSupported(Operation operation);
	boolean isFeedbackDetectionEnabled();
	void setFeedbackDetectionEnabled(final boolean enabled);
	
	TreeNode getRootTreeNode();
	TreeModificationVeto getTreeModificationVeto();
	
	PlaceholderOperationService getPlaceholderOperationService();
	UndoRedoManager getUndoRedoManager();
	void initializeView();

	boolean isMultiGripper();
	boolean isMultiGripperSelectionPossible();
	SelectableGripper getSelectedGripper();
	void setSelectableGripper(SelectableGripper selectableGripper);

	GripperDevice getGripperDevice();
}
