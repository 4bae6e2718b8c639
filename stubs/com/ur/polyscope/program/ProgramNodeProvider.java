// Stand-in for the host program: creates the program node for a plug-in's service class; members as this bundle uses them.
package com.ur.polyscope.program;

public interface ProgramNodeProvider {

    Object get(Class<?> serviceClass);
}
