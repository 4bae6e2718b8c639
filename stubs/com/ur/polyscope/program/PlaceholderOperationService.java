// Stand-in for the host program: inserts placeholder nodes into the program tree; members as this bundle uses them.
package com.ur.polyscope.program;

import com.ur.polyscope.program.nodes.AbstractProgramNode;

public interface PlaceholderOperationService {

    void insertPlaceholderNodeToGivenNode(AbstractProgramNode node);
}
