// Stand-in for the host program: creates program nodes of plug-in services through their registered providers; members as this bundle uses them.
package com.ur.polyscope.program.nodes;

import com.ur.polyscope.program.ProgramNodeProvider;

public interface URCapProgramNodeFactory {

    void addProgramNodeProvider(ProgramNodeProvider provider, Class<?> serviceClass);

    Object createProgramNode(Class<?> serviceClass);
}
