// Stand-in for the host program: writes persisted values as XML text; members as this bundle uses them.
package com.ur.polyscope.persistence;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Nodes may nest; attributes belong to the node started last, before any child node. toString
 * gives the XML written so far.
 */
public class PersistWriter {

    private final StringBuilder xml = new StringBuilder();
    private final Deque<String> openNodes = new ArrayDeque<>();
    private boolean startTagOpen;

    public void startNode(String name) {
        closeStartTag();
        xml.append('<').append(name);
        openNodes.push(name);
        startTagOpen = true;
    }

    /**
     * A null value writes no attribute, so it reads back as null.
     */
    public void addAttribute(String name, String value) {
        if (!startTagOpen) {
            throw new IllegalStateException("Attribute '" + name + "' written outside a start tag");
        }
        if (value != null) {
            xml.append(' ').append(name).append("=\"").append(escape(value)).append('"');
        }
    }

    public void endNode() {
        String name = openNodes.pop();
        if (startTagOpen) {
            xml.append("/>");
            startTagOpen = false;
        } else {
            xml.append("</").append(name).append('>');
        }
    }

    private void closeStartTag() {
        if (startTagOpen) {
            xml.append('>');
            startTagOpen = false;
        }
    }

    private static String escape(String value) {
        StringBuilder escaped = new StringBuilder();
        for (char c : value.toCharArray()) {
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\n': escaped.append("&#10;"); break;
                case '\r': escaped.append("&#13;"); break;
                case '\t': escaped.append("&#9;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    @Override
    public String toString() {
        return xml.toString();
    }
}
