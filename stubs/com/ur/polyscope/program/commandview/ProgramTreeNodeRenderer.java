// Stand-in for the host program: draws one kind of node in the program tree; members as this bundle uses them.
package com.ur.polyscope.program.commandview;

import com.ur.polyscope.program.nodes.AbstractProgramNode;

import javax.swing.Icon;

public interface ProgramTreeNodeRenderer {

    boolean isSupported(AbstractProgramNode node);

    String getText(AbstractProgramNode node, boolean isDefined);

    Icon getIcon(AbstractProgramNode node, boolean isDefined);
}
