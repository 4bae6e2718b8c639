// Stand-in for the host program: a rule on where program nodes may be inserted; members as this bundle uses them.
package com.ur.polyscope.program.nodes.rules;

import com.ur.polyscope.program.nodes.AbstractProgramNode;

public interface ProgramNodeInsertionRule {

    boolean isInsertionAllowed(AbstractProgramNode parent, AbstractProgramNode node);

    /**
     * The text shown when an insertion is refused.
     */
    String getMessage();
}
