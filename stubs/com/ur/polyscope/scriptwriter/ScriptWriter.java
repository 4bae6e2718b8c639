// Stand-in for the host program: writes robot script text with indented blocks; members as this bundle uses them.
package com.ur.polyscope.scriptwriter;

import com.ur.polyscope.program.nodes.AbstractProgramNode;

import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * Each block opened by defineThread, defineFunction, whileCondition or ifCondition is closed by
 * end() and its lines are indented by two spaces.
 */
public class ScriptWriter {

    private static final String INDENT = "  ";

    private final StringBuilder script = new StringBuilder();
    private int depth;
    private int labelCount;

    public void appendLine(String line) {
        for (String part : line.split("\n", -1)) {
            if (!part.isEmpty()) {
                script.append(INDENT.repeat(depth)).append(part).append('\n');
            }
        }
    }

    public void defineThread(String name) {
        appendLine("thread " + name + "():");
        depth++;
    }

    public void defineFunction(String name) {
        appendLine("def " + name + "():");
        depth++;
    }

    public void whileCondition(String condition) {
        appendLine("while (" + condition + "):");
        depth++;
    }

    public void ifCondition(String condition) {
        appendLine("if (" + condition + "):");
        depth++;
    }

    public void end() {
        if (depth == 0) {
            throw new IllegalStateException("end() without an open block");
        }
        depth--;
        appendLine("end");
    }

    public void assign(String variable, String expression) {
        appendLine(variable + " = " + expression);
    }

    public void sync() {
        appendLine("sync()");
    }

    public void insertBreak() {
        appendLine("break");
    }

    public void set_payload_mass(double mass) {
        appendLine("set_payload_mass(" + mass + ")");
    }

    /**
     * Writes the program label of the node: its number in this script and its text.
     */
    public void writeProgramLabel(AbstractProgramNode node) {
        String text = String.valueOf(node).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", " ");
        appendLine("$ " + (++labelCount) + " \"" + text + "\"");
    }

    /**
     * Writes the script of each child that is a program node; null means no children.
     */
    public void writeChildren(List<? extends TreeNode> children) {
        if (children == null) {
            return;
        }
        for (TreeNode child : children) {
            if (child instanceof AbstractProgramNode) {
                ((AbstractProgramNode) child).generateScriptCode(this);
            }
        }
    }

    public String generateScript() {
        return script.toString();
    }
}
