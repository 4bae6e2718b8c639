/*
 * Persists success nodes under the element name GripperSuccessNode with a single enabled
 * attribute. readEnabled is shared with TimeoutNodeConversionStrategy, which also writes
 * ENABLED_ATTR.
 */
package com.ur.polyscope.gripper.internal.gripper.program.outcome.infrastructure;

import com.ur.polyscope.gripper.internal.gripper.program.outcome.SuccessNode;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.program.nodes.ProgramNodeTypeImpl;
import com.ur.polyscope.program.persist.ProgramComponentConversionStrategy;

/**
 * Saves and loads success nodes. The node keeps only whether it takes actions; its children are
 * saved by the program.
 */
public class SuccessNodeConversionStrategy implements ProgramComponentConversionStrategy {

    static final String NODE_NAME = "GripperSuccessNode";
    static final String ENABLED_ATTR = "enabled";

    @Override
    public String getNodeName() {
        return NODE_NAME;
    }

    @Override
    public boolean isSupported(AbstractProgramNode node) {
        return node instanceof SuccessNode;
    }

    @Override
    public void write(PersistWriter writer, AbstractProgramNode node) {
        // The enabled state is saved as whether the node type allows children, written as "true"
        // or "false".
        writer.addAttribute(ENABLED_ATTR, String.valueOf(node.getProgramNodeType().isChildrenAllowed()));
    }

    @Override
    public AbstractProgramNode read(PersistReader reader) {
        SuccessNode node = new SuccessNode();
        readEnabled(reader, node);
        return node;
    }

    /**
     * Gives the node the type that EnableDisableOutcomeAction gives an enabled or disabled outcome.
     * A missing attribute keeps the type of a new node.
     */
    static void readEnabled(PersistReader reader, AbstractProgramNode node) {
        String enabled = reader.getStringAttribute(ENABLED_ATTR);
        if (enabled != null) {
            // parseBoolean gives true only for "true", ignoring case, so "TRUE" loads as enabled
            // and "yes" loads as disabled.
            boolean isEnabled = Boolean.parseBoolean(enabled);
            // Both flags of the node type are set to the same value.
            node.setProgramNodeType(new ProgramNodeTypeImpl(isEnabled, isEnabled));
        }
    }
}
