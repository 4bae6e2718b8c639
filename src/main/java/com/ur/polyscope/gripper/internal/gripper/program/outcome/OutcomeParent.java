/*
 * Contract an outcome parent offers: its operation, success condition, timeout variable name, and
 * success script writing.
 */
package com.ur.polyscope.gripper.internal.gripper.program.outcome;

import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.scriptwriter.ScriptWriter;

/**
 * The grip or release node under which the success and timeout outcome nodes are placed.
 */
public interface OutcomeParent {

    Operation getOperation();

    String getSuccessCondition();

    String getTimeoutVariable();

    void generateOnSuccessScriptCode(ScriptWriter writer);
}
