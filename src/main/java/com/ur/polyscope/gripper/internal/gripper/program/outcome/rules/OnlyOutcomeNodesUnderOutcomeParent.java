/*
 * Insertion rule for the program tree that allows only outcome nodes as direct children of an
 * outcome parent, and shows a text resource message when an insertion is refused.
 */
package com.ur.polyscope.gripper.internal.gripper.program.outcome.rules;

import com.ur.polyscope.gripper.internal.gripper.program.outcome.OutcomeNode;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.OutcomeParent;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.polyscope.program.ProgramNodeContributionProvider;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.program.nodes.rules.ProgramNodeInsertionRule;

import javax.inject.Inject;
import javax.swing.tree.TreeNode;

/**
 * Directly under a grip or release node only its success and timeout nodes may be placed. Nodes
 * deeper down, under the outcome nodes themselves, are not restricted.
 */
public class OnlyOutcomeNodesUnderOutcomeParent implements ProgramNodeInsertionRule {

    private final TextResource textResource;

    @Inject
    public OnlyOutcomeNodesUnderOutcomeParent(TextResource textResource) {
        this.textResource = textResource;
    }

    @Override
    public boolean isInsertionAllowed(AbstractProgramNode parent, AbstractProgramNode node) {
        // Under a plain node, any insertion is allowed. Under an outcome parent, only an
        // OutcomeNode is allowed. The rule never looks at the grandparent, so nodes under a
        // success node are free.
        return !isOutcomeParent(parent) || node instanceof OutcomeNode;
    }

    @Override
    public String getMessage() {
        return textResource.outcomeNodeInsertionRuleMessage();
    }

    /**
     * A node is an outcome parent when its contribution is one, which is how OutcomeNode finds its
     * parent too.
     */
    static boolean isOutcomeParent(TreeNode node) {
        // Takes any Swing TreeNode. A node that is not a contribution provider, or whose
        // contribution is not an OutcomeParent, counts as a plain parent.
        return node instanceof ProgramNodeContributionProvider
                && ((ProgramNodeContributionProvider) node).getContributionAs(OutcomeParent.class).isPresent();
    }
}
