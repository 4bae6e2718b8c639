// Stand-in for the host program: a part that writes script into the program's preamble; members as this bundle uses them.
package com.ur.polyscope.scriptwriter;

public interface PreambleScript {

    void generatePreambleScript(ScriptWriter scriptWriter, ScriptGeneratorLookup scriptGeneratorLookup);
}
