// Stand-in for the host program: edits the program tree; members as this bundle uses them.
package com.ur.polyscope.program.nodes;

public interface EditProgramService {

    void deleteNode(AbstractProgramNode node);
}
