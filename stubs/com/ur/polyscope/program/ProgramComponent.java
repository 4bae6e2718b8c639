// Stand-in for the host program: a program-wide part that joins every program; members as this bundle uses them.
package com.ur.polyscope.program;

public interface ProgramComponent {

    Class<? extends ProgramComponent> getType();

    boolean canGenerateScriptCode();
}
