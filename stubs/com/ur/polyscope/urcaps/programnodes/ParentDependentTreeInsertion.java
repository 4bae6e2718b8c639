// Stand-in for the host program: marks a program node whose insertion depends on its parent; members as this bundle uses them.
package com.ur.polyscope.urcaps.programnodes;

public interface ParentDependentTreeInsertion {
}
