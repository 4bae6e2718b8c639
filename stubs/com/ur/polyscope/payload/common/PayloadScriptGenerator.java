// Stand-in for the host program: a payload that writes the script that sets it; members as this bundle uses them.
package com.ur.polyscope.payload.common;

import com.ur.polyscope.scriptwriter.ScriptWriter;

public interface PayloadScriptGenerator {

    void generatePayloadScript(ScriptWriter writer);
}
