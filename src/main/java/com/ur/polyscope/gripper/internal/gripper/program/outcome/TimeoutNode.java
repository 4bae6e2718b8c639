/*
 * Outcome node for a grip or release that does not finish in time; its timeout defaults to 5
 * seconds. Its script is an if block that fires once the step counter passes the parent's timeout
 * variable by the timeout converted to control steps. The block runs this node's children and then
 * a break. The title shows the operation name and the timeout in seconds.
 */
package com.ur.polyscope.gripper.internal.gripper.program.outcome;

import com.ur.polyscope.program.nodes.NodeTemplate;
import com.ur.polyscope.program.nodes.ProgramNodeTypeImpl;
import com.ur.polyscope.program.undoredo.ProgramNodeChange;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.urcaps.programnodes.ProgramNodeProxy;
import com.ur.polyscope.valueobjects.Time;
import com.ur.urcap.api.domain.program.structure.ProgramNodeVisitor;

public class TimeoutNode extends OutcomeNode implements ProgramNodeProxy<TimeoutNode>,
    NodeTemplate, GripperTimeoutNode {

  private Time timeout;

  public TimeoutNode() {
    super(new ProgramNodeTypeImpl(true, true));
    this.timeout = Time.from(5.0, Time.Unit.SECONDS);
  }

  @ProgramNodeChange
  public void setTimeout(Time timeout) {
    // Only a real change stores the value and calls textHasChanged, so setting an equal time again
    // skips the text refresh.
    if (!this.timeout.equals(timeout)) {
      this.timeout = timeout;
      textHasChanged();
    }
  }

  public Time getTimeout() {
    return timeout;
  }

  @Override
  public TimeoutNode getRealProgramNode() {
    return this;
  }

  @Override
  public void setRealProgramNode(TimeoutNode realProgramNode) {
    // Not needed
  }

  @Override
  public TimeoutNode createRealNode() {
    return this;
  }

  public void doVisit(int childIndex, int depth, ProgramNodeVisitor programNodeVisitor) {
    // Nothing to do here
  }

  public ScriptWriter generateScriptCode(ScriptWriter scriptWriter) {
    OutcomeParent parentNode = getParentGripNode();
    if (parentNode != null) {
      scriptWriter.ifCondition(getTimeoutCondition(parentNode));
      scriptWriter.writeProgramLabel(this);
      scriptWriter.writeChildren(children);
      scriptWriter.insertBreak();
      scriptWriter.end();
    }
    return scriptWriter;
  }

  private String getTimeoutCondition(OutcomeParent gripNode) {
    // Converts seconds to steps. For example, with a 5 s timeout and a 0.008 s step time, the
    // condition holds once the step count exceeds the parent's variable by 5 / 0.008 = 625.
    return StepCounter.STEP_COUNT_VARIABLE
        + " > "
        + gripNode.getTimeoutVariable() + " + " + timeout.getAs(com.ur.urcap.api.domain.value.simple.Time.Unit.S) + " / get_steptime()";
  }

  @Override
  public String getTitle() {
    return getTimeoutText(getOperationName());
  }

  @Override
  public String toString() {
    return getTitle();
  }

  private String getTimeoutText(String operation) {
    double timeoutInSeconds = getTimeout().getIn(Time.Unit.SECONDS);
    return textResource.onTimeout(operation, timeoutInSeconds);
  }
}
