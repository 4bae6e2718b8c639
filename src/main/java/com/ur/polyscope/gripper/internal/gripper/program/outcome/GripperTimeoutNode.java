/*
 * Marker type for the timeout outcome program node, with no members of its own.
 */
package com.ur.polyscope.gripper.internal.gripper.program.outcome;

import com.ur.urcap.api.domain.program.nodes.ProgramNode;

public interface GripperTimeoutNode extends ProgramNode {
}
