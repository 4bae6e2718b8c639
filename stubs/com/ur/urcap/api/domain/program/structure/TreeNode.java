// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.program.structure;

import com.ur.urcap.api.domain.program.nodes.ProgramNode;

import java.util.List;

public interface TreeNode {

    void setChildSequenceLocked(boolean locked);

    /**
     * Appends the node as the last child and gives its tree node.
     */
    TreeNode addChild(ProgramNode programNode);

    /**
     * Declares no checked exception in this stub, unlike the URCap API, where adding or removing a
     * child can throw TreeStructureException.
     */
    void removeChild(TreeNode child);

    List<TreeNode> getChildren();

    ProgramNode getProgramNode();
}
