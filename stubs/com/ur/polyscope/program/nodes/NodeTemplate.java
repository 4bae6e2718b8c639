// Stand-in for the host program: marks a program node that is its own template; members as this bundle uses them.
package com.ur.polyscope.program.nodes;

public interface NodeTemplate {
}
