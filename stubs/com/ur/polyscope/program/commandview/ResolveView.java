// Stand-in for the host program: gives the command view card for one kind of program node; members as this bundle uses them.
package com.ur.polyscope.program.commandview;

import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.swing.CardPanel;

public interface ResolveView {

    boolean isSupported(AbstractProgramNode node);

    CardPanel getView(AbstractProgramNode node);
}
