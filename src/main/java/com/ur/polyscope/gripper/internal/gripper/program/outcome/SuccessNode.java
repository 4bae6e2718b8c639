/*
 * Outcome node for a detected grip or release. It writes an if block, guarded by the parent's
 * success condition, that holds the parent's on-success script followed by this node's children.
 * It serves as its own real node and proxy, so the proxy methods return this or do nothing.
 */
package com.ur.polyscope.gripper.internal.gripper.program.outcome;

import com.ur.polyscope.program.nodes.NodeTemplate;
import com.ur.polyscope.program.nodes.ProgramNodeTypeImpl;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.urcaps.programnodes.ProgramNodeProxy;
import com.ur.urcap.api.domain.program.structure.ProgramNodeVisitor;

public class SuccessNode extends OutcomeNode implements ProgramNodeProxy<SuccessNode>,
    NodeTemplate, GripperSuccessNode {

  public SuccessNode() {
    super(new ProgramNodeTypeImpl(false, false));
  }

  @Override
  public SuccessNode getRealProgramNode() {
    return this;
  }

  @Override
  public void setRealProgramNode(SuccessNode realProgramNode) {
    // Not needed
  }

  @Override
  public SuccessNode createRealNode() {
    return this;
  }

  public void doVisit(int childIndex, int depth, ProgramNodeVisitor programNodeVisitor) {
    // Nothing to do here
  }

  public ScriptWriter generateScriptCode(ScriptWriter scriptWriter) {
    OutcomeParent gripNode = getParentGripNode();
    // Without an OutcomeParent parent there is no condition to test, so nothing is written.
    if (gripNode == null) {
      return scriptWriter;
    }
    scriptWriter.ifCondition(gripNode.getSuccessCondition());
    scriptWriter.writeProgramLabel(this);
    getParentGripNode().generateOnSuccessScriptCode(scriptWriter);
    scriptWriter.writeChildren(children);
    // The break sits inside the if, so it only runs when the success condition held.
    scriptWriter.insertBreak();
    scriptWriter.end();
    return scriptWriter;
  }

  @Override
  public String toString() {
    return getTitle();
  }

  @Override
  public String getTitle() {
    return textResource.onDetected(getOperationName());
  }
}
