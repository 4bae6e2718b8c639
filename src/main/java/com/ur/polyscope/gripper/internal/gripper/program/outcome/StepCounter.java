/*
 * Emits preamble script that starts a background thread counting controller steps into a shared
 * variable, which timeout checks compare against.
 */
package com.ur.polyscope.gripper.internal.gripper.program.outcome;

import com.ur.polyscope.installation.IgnorePersistence;
import com.ur.polyscope.program.ProgramComponent;
import com.ur.polyscope.scriptwriter.PreambleScript;
import com.ur.polyscope.scriptwriter.ScriptGeneratorLookup;
import com.ur.polyscope.scriptwriter.ScriptWriter;

import java.util.UUID;

public class StepCounter implements ProgramComponent, PreambleScript, IgnorePersistence {

  /**
   * The UUID suffix keeps these names from clashing with other script identifiers, and hyphens
   * become underscores so the result is a valid identifier. The names are fixed once per class
   * load.
   */
  public static final String STEP_COUNT_VARIABLE = "step_count_" + UUID.randomUUID().toString().replace("-", "_");
  private static final String STEP_COUNTER_THREAD = "Step_Counter_Thread_" + UUID.randomUUID().toString().replace("-", "_");

  public Class<? extends ProgramComponent> getType() {
    return StepCounter.class;
  }

  public boolean canGenerateScriptCode() {return true;}

  public void generatePreambleScript(ScriptWriter scriptWriter, ScriptGeneratorLookup scriptGeneratorLookup) {

    scriptWriter.appendLine(STEP_COUNT_VARIABLE + " = 0.0");
    scriptWriter.defineThread(STEP_COUNTER_THREAD);
    scriptWriter.whileCondition("True");
    scriptWriter.assign(STEP_COUNT_VARIABLE, STEP_COUNT_VARIABLE + " + 1.0");
    // sync() waits for the next control step, so the counter rises by one per step.
    scriptWriter.sync();
    scriptWriter.end();
    scriptWriter.end();
    scriptWriter.appendLine("run " + STEP_COUNTER_THREAD + "()");
  }
}
