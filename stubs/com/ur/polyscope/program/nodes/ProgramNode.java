// Stand-in for the host program: a node of a robot program; members as this bundle uses them.
package com.ur.polyscope.program.nodes;

public interface ProgramNode {
}
