// Stand-in for the host program: a rule on which program nodes may be removed; members as this bundle uses them.
package com.ur.polyscope.program.nodes.rules;

import com.ur.polyscope.program.nodes.AbstractProgramNode;

public interface ProgramNodeRemovalRule {

    boolean isRemovalAllowed(AbstractProgramNode node);
}
