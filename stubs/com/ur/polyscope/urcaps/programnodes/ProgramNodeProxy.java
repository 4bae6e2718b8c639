// Stand-in for the host program: a program tree node that stands for a real program node created on demand; members as this bundle uses them.
package com.ur.polyscope.urcaps.programnodes;

public interface ProgramNodeProxy<T> {

    T getRealProgramNode();

    void setRealProgramNode(T realProgramNode);

    T createRealNode();
}
