/*
 * Allows any node that is not an OutcomeNode anywhere, and allows an OutcomeNode only under a
 * parent that OnlyOutcomeNodesUnderOutcomeParent.isOutcomeParent accepts. getMessage supplies the
 * localized text for a refused insertion.
 */
package com.ur.polyscope.gripper.internal.gripper.program.outcome.rules;

import com.ur.polyscope.gripper.internal.gripper.program.outcome.OutcomeNode;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.program.nodes.rules.ProgramNodeInsertionRule;

import javax.inject.Inject;

/**
 * Success and timeout nodes may be placed only directly under a grip or release node.
 */
public class OutcomeNodeInsertionRule implements ProgramNodeInsertionRule {

    private final TextResource textResource;

    @Inject
    public OutcomeNodeInsertionRule(TextResource textResource) {
        this.textResource = textResource;
    }

    @Override
    public boolean isInsertionAllowed(AbstractProgramNode parent, AbstractProgramNode node) {
        // The check on the parent is reached only for outcome nodes. For example, inserting an
        // OutcomeNode under a parent that isOutcomeParent rejects gives !true || false, which is
        // false.
        return !(node instanceof OutcomeNode) || OnlyOutcomeNodesUnderOutcomeParent.isOutcomeParent(parent);
    }

    @Override
    public String getMessage() {
        return textResource.outcomeNodeInsertionRuleMessage();
    }
}
