// Stand-in for the host program: what a program node allows below it; members as this bundle uses them.
package com.ur.polyscope.program.nodes;

public interface ProgramNodeType {

    boolean isChildrenAllowed();

    boolean isPlaceHolderRequired();
}
