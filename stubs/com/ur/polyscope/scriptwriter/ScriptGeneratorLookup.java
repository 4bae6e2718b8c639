// Stand-in for the host program: finds the script generators of program parts; members as this bundle uses them.
package com.ur.polyscope.scriptwriter;

public interface ScriptGeneratorLookup {
}
