/*
 * Switches an outcome node between its enabled and disabled program-node type, always clearing its
 * child nodes. When enabled, a fresh placeholder is inserted into the emptied node. clean()
 * gathers the children first and then deletes each one through the edit service.
 */
package com.ur.polyscope.gripper.internal.gripper.program.actions;

import com.ur.polyscope.gripper.internal.gripper.common.actions.Action;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.OutcomeNode;
import com.ur.polyscope.program.PlaceholderOperationService;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.program.nodes.EditProgramService;
import com.ur.polyscope.program.nodes.ProgramNodeTypeImpl;
import com.ur.polyscope.program.undoredo.CompoundProgramChange;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class EnableDisableOutcomeAction implements Action {

	private final OutcomeNode node;
	private final boolean enabled;
	private final PlaceholderOperationService placeholderOperationService;
	private final EditProgramService editProgramService;
	
	public EnableDisableOutcomeAction(final PlaceholderOperationService placeholderOperationService, final EditProgramService editProgramService, final OutcomeNode node, final boolean enabled){
		this.placeholderOperationService = placeholderOperationService;
		this.node = node;
		this.enabled = enabled;
		this.editProgramService = editProgramService;
	}
		
	@Override
	@CompoundProgramChange
	public void execute() {
		// The two ProgramNodeTypeImpl flags are set to true together or false together; children
		// are removed in both branches.
		if(enabled){			
			node.setProgramNodeType(new ProgramNodeTypeImpl(true, true));
			// Clearing must come before the insertion, otherwise the new placeholder would be
			// removed along with the old children.
			clean();
			placeholderOperationService.insertPlaceholderNodeToGivenNode(node);
		}else{
			node.setProgramNodeType(new ProgramNodeTypeImpl(false, false));
			clean();
		}
	}
	
	/**
	 * Children that are not AbstractProgramNode instances are skipped and stay under the node.
	 */
	private void clean(){		
		final List<AbstractProgramNode> toDelete = new ArrayList<AbstractProgramNode>();
		final Enumeration<?> children = node.children();
		while(children.hasMoreElements()){
			final Object elem = children.nextElement();
			if(elem instanceof AbstractProgramNode){
				toDelete.add((AbstractProgramNode) elem);
			}
		}
		// Deleting only after the enumeration finishes keeps the removals from changing the
		// children while they are still being walked.
		for(final AbstractProgramNode elem : toDelete){
			editProgramService.deleteNode(elem);
		}
	}
}
