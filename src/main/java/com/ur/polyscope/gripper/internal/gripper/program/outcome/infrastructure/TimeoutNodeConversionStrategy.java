/*
 * Persists timeout nodes under the element name GripperTimeoutNode. It reuses the success
 * strategy's enabled attribute and adds the timeout as a decimal number of seconds.
 */
package com.ur.polyscope.gripper.internal.gripper.program.outcome.infrastructure;

import com.ur.polyscope.gripper.internal.gripper.program.outcome.TimeoutNode;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.program.persist.ProgramComponentConversionStrategy;
import com.ur.polyscope.valueobjects.Time;

/**
 * Saves and loads timeout nodes with their timeout in seconds. A missing timeout loads as the
 * timeout of a new node.
 */
public class TimeoutNodeConversionStrategy implements ProgramComponentConversionStrategy {

    static final String NODE_NAME = "GripperTimeoutNode";
    static final String TIMEOUT_ATTR = "timeout";

    @Override
    public String getNodeName() {
        return NODE_NAME;
    }

    @Override
    public boolean isSupported(AbstractProgramNode node) {
        return node instanceof TimeoutNode;
    }

    @Override
    public void write(PersistWriter writer, AbstractProgramNode node) {
        writer.addAttribute(SuccessNodeConversionStrategy.ENABLED_ATTR, String.valueOf(node.getProgramNodeType().isChildrenAllowed()));
        // The timeout is written as a double in seconds, so 2.5 s becomes "2.5".
        writer.addAttribute(TIMEOUT_ATTR, String.valueOf(((TimeoutNode) node).getTimeout().getIn(Time.Unit.SECONDS)));
    }

    @Override
    public AbstractProgramNode read(PersistReader reader) {
        TimeoutNode node = new TimeoutNode();
        // The enabled attribute is read by the same rule as for success nodes.
        SuccessNodeConversionStrategy.readEnabled(reader, node);
        String timeout = reader.getStringAttribute(TIMEOUT_ATTR);
        if (timeout != null) {
            // "2.5" loads as 2.5 seconds. Text that is not a number makes parseDouble throw a
            // NumberFormatException, and the node is not returned.
            node.setTimeout(Time.from(Double.parseDouble(timeout), Time.Unit.SECONDS));
        }
        return node;
    }
}
