// Stand-in for the host program: the plug-in API's script writer, writing into the host's script writer.
package com.ur.polyscope.host.program;

import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.util.Collections;

import javax.inject.Inject;

/**
 * Text given to appendRaw starts the next line written; writeChildren writes the script of the
 * children of the node this writer was made for (none without a node).
 */
public class HostScriptWriter implements ScriptWriter {

    private final com.ur.polyscope.scriptwriter.ScriptWriter writer;
    private final AbstractProgramNode node;
    private final StringBuilder raw = new StringBuilder();

    @Inject
    public HostScriptWriter() {
        this(new com.ur.polyscope.scriptwriter.ScriptWriter(), null);
    }

    public HostScriptWriter(com.ur.polyscope.scriptwriter.ScriptWriter writer, AbstractProgramNode node) {
        this.writer = writer;
        this.node = node;
    }

    @Override
    public void appendLine(String line) {
        String start = raw.toString();
        raw.setLength(0);
        writer.appendLine(start + line);
    }

    @Override
    public void appendRaw(String text) {
        raw.append(text);
    }

    private void flushRaw() {
        if (raw.length() > 0) {
            appendLine("");
        }
    }

    @Override
    public void assign(String variable, String expression) {
        flushRaw();
        writer.assign(variable, expression);
    }

    @Override
    public void defineFunction(String name) {
        flushRaw();
        writer.defineFunction(name);
    }

    @Override
    public void whileCondition(String condition) {
        flushRaw();
        writer.whileCondition(condition);
    }

    @Override
    public void writeChildren() {
        flushRaw();
        if (node != null) {
            writer.writeChildren(Collections.list(node.children()));
        }
    }

    @Override
    public void sync() {
        flushRaw();
        writer.sync();
    }

    @Override
    public void end() {
        flushRaw();
        writer.end();
    }

    @Override
    public String generateScript() {
        flushRaw();
        return writer.generateScript();
    }
}
