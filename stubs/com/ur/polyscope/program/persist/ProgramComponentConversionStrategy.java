// Stand-in for the host program: saves and loads one kind of program node as a persisted node; members as this bundle uses them.
package com.ur.polyscope.program.persist;

import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.program.nodes.AbstractProgramNode;

/**
 * The host starts the persisted node named getNodeName() before write and ends it after.
 */
public interface ProgramComponentConversionStrategy {

    String getNodeName();

    boolean isSupported(AbstractProgramNode node);

    void write(PersistWriter writer, AbstractProgramNode node);

    AbstractProgramNode read(PersistReader reader);
}
