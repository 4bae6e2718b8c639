// Stand-in for the host program: base of the nodes in the program tree; members as this bundle uses them.
package com.ur.polyscope.program.nodes;

import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.urcap.api.domain.program.structure.ProgramNodeVisitor;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public abstract class AbstractProgramNode extends DefaultMutableTreeNode implements ProgramNode {

    private ProgramNodeType programNodeType;
    private transient DefaultTreeModel programTreeModel;

    protected AbstractProgramNode() {
    }

    protected AbstractProgramNode(ProgramNodeType programNodeType) {
        this.programNodeType = programNodeType;
    }

    public ProgramNodeType getProgramNodeType() {
        return programNodeType;
    }

    public void setProgramNodeType(ProgramNodeType programNodeType) {
        this.programNodeType = programNodeType;
    }

    public abstract void doVisit(int childIndex, int depth, ProgramNodeVisitor visitor);

    /**
     * Writes this node's script; by default the script of its children.
     */
    public ScriptWriter generateScriptCode(ScriptWriter scriptWriter) {
        scriptWriter.writeChildren(children);
        return scriptWriter;
    }

    /**
     * The tree model of the tree this node is in, kept by its root node.
     */
    public DefaultTreeModel getProgramTreeModel() {
        TreeNode root = getRoot();
        if (root != this && root instanceof AbstractProgramNode) {
            return ((AbstractProgramNode) root).getProgramTreeModel();
        }
        if (programTreeModel == null || programTreeModel.getRoot() != root) {
            programTreeModel = new DefaultTreeModel(root);
        }
        return programTreeModel;
    }

    /**
     * Tells the tree that this node's text has changed, so it is drawn again.
     */
    public void textHasChanged() {
        getProgramTreeModel().nodeChanged(this);
    }
}
