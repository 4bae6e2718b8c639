/*
 * Reads the node's root tree node, collects the direct children whose program nodes are
 * GripperSuccessNode or GripperTimeoutNode, then adds or removes outcome children based on
 * isFeedbackDetectionEnabled. Running it twice in a row changes nothing the second time.
 */
package com.ur.polyscope.gripper.internal.gripper.operations;

import com.ur.polyscope.gripper.internal.gripper.common.actions.Action;
import com.ur.polyscope.gripper.internal.gripper.program.actions.GripperProgramNode;
import com.ur.polyscope.gripper.internal.gripper.program.actions.TreeModificationVeto;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.GripperSuccessNode;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.GripperTimeoutNode;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.SuccessNode;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.TimeoutNode;
import com.ur.urcap.api.domain.program.nodes.ProgramNode;
import com.ur.urcap.api.domain.program.structure.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the node's outcome children follow its feedback detection: with detection on, the node
 * gets a success and a timeout child (the timeout child with a placeholder for its actions); with
 * detection off, the outcome children are removed.
 */
public class SyncOutcomeNodesAction implements Action {

    private final GripperProgramNode node;

    public SyncOutcomeNodesAction(GripperProgramNode node) {
        this.node = node;
    }

    @Override
    public void execute() {
        TreeNode root = node.getRootTreeNode();
        // Only direct children are checked, so outcome nodes deeper in the tree are neither
        // counted nor removed.
        List<TreeNode> outcomeNodes = getOutcomeNodes(root);
        if (node.isFeedbackDetectionEnabled()) {
            // Children that are already there are kept, together with the actions under them.
            if (outcomeNodes.isEmpty()) {
                root.addChild(new SuccessNode());
                TimeoutNode timeoutNode = new TimeoutNode();
                // Success is added before timeout, so the children appear in that order.
                root.addChild(timeoutNode);
                // Only the timeout child gets a placeholder; the success child starts empty.
                node.getPlaceholderOperationService().insertPlaceholderNodeToGivenNode(timeoutNode);
            }
        } else if (!outcomeNodes.isEmpty()) {
            removeOutcomeNodes(root, outcomeNodes);
        }
    }

    private List<TreeNode> getOutcomeNodes(TreeNode root) {
        // A separate list, so removing children later does not alter what is being iterated.
        List<TreeNode> outcomeNodes = new ArrayList<TreeNode>();
        for (TreeNode child : root.getChildren()) {
            ProgramNode programNode = child.getProgramNode();
            if (programNode instanceof GripperSuccessNode || programNode instanceof GripperTimeoutNode) {
                outcomeNodes.add(child);
            }
        }
        return outcomeNodes;
    }

    /**
     * Outcome nodes cannot be removed by the user. The veto is lifted only while these are removed.
     */
    private void removeOutcomeNodes(TreeNode root, List<TreeNode> outcomeNodes) {
        TreeModificationVeto veto = node.getTreeModificationVeto();
        // The earlier state is remembered so it can be restored afterwards rather than forced on.
        boolean vetoEnabled = veto.isVetoEnabled();
        veto.setVetoEnabled(false);
        try {
            for (TreeNode outcomeNode : outcomeNodes) {
                root.removeChild(outcomeNode);
            }
        } finally {
            // In finally, so the veto is restored even when a removal throws.
            veto.setVetoEnabled(vetoEnabled);
        }
    }
}
