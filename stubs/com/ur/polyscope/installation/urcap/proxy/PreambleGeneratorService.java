// Stand-in for the host program: writes a driver's part of the program preamble; members as this bundle uses them.
package com.ur.polyscope.installation.urcap.proxy;

import com.ur.urcap.api.domain.script.ScriptWriter;

public interface PreambleGeneratorService {

    void generatePreamble(ScriptWriter scriptWriter);
}
