// Stand-in for the host program: creates the real program node of a plug-in's service class; members as this bundle uses them.
package com.ur.polyscope.program.nodes;

public interface RealProgramNodeProvider {

    ProgramNode get(Class<?> serviceClass);
}
