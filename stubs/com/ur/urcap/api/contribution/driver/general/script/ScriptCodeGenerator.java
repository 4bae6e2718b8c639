// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.general.script;

import com.ur.urcap.api.domain.script.ScriptWriter;

public interface ScriptCodeGenerator<T> {

    void generateScript(ScriptWriter scriptWriter, T parameters);
}
