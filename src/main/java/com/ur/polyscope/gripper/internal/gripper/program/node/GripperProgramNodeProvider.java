/*
 * Gripper-specific program node provider type; it adds no methods of its own.
 */
package com.ur.polyscope.gripper.internal.gripper.program.node;

import com.ur.polyscope.program.ProgramNodeProvider;

public interface GripperProgramNodeProvider extends ProgramNodeProvider {
}
