// Stand-in for the host program: the plug-in API's view of one node of the program tree.
package com.ur.polyscope.host.program;

import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.urcap.api.domain.program.nodes.ProgramNode;
import com.ur.urcap.api.domain.program.structure.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tree nodes are equal when they stand for the same program tree node.
 */
public class HostTreeNode implements TreeNode {

    private final HostProgram program;
    private final AbstractProgramNode node;

    HostTreeNode(HostProgram program, AbstractProgramNode node) {
        this.program = program;
        this.node = node;
    }

    /**
     * The program tree node this stands for.
     */
    public AbstractProgramNode getNode() {
        return node;
    }

    /**
     * Kept only by plug-in nodes; the host has no moving of nodes that it would stop.
     */
    @Override
    public void setChildSequenceLocked(boolean locked) {
        if (node instanceof HostURCapNode) {
            ((HostURCapNode) node).setChildSequenceLocked(locked);
        }
    }

    @Override
    public TreeNode addChild(ProgramNode programNode) {
        return new HostTreeNode(program, program.addChild(node, programNode));
    }

    @Override
    public void removeChild(TreeNode child) {
        program.removeChild(node, ((HostTreeNode) child).node);
    }

    @Override
    public List<TreeNode> getChildren() {
        List<TreeNode> children = new ArrayList<>();
        for (int i = 0; i < node.getChildCount(); i++) {
            children.add(new HostTreeNode(program, (AbstractProgramNode) node.getChildAt(i)));
        }
        return children;
    }

    /**
     * The plug-in API node the child was added as; null for host nodes that are none.
     */
    @Override
    public ProgramNode getProgramNode() {
        if (node instanceof HostURCapNode) {
            return ((HostURCapNode) node).getApiNode();
        }
        return node instanceof ProgramNode ? (ProgramNode) node : null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HostTreeNode && ((HostTreeNode) other).node == node;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(node);
    }
}
