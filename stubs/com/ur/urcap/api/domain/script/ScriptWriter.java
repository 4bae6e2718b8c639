// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.script;

public interface ScriptWriter {

    void appendLine(String line);

    void appendRaw(String text);

    void assign(String variable, String expression);

    void defineFunction(String name);

    void whileCondition(String condition);

    void writeChildren();

    void sync();

    void end();

    String generateScript();
}
