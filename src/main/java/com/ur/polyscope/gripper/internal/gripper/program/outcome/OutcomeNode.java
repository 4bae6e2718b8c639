/*
 * Base for the outcome children of a grip or release node, supplying the operation name used in
 * their titles. The parent is found through the tree via its OutcomeParent contribution. Text
 * comes from a static resource set by injection.
 */
package com.ur.polyscope.gripper.internal.gripper.program.outcome;

import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.polyscope.program.ProgramNodeContributionProvider;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.program.nodes.ProgramNodeType;
import com.ur.util.Optional;

import javax.inject.Inject;
import javax.swing.tree.TreeNode;

public abstract class OutcomeNode extends AbstractProgramNode {

  /**
   * Static and shared by every outcome node; it stays null until setTextResource runs, so titles
   * can only be built after that injection.
   */
  protected static TextResource textResource;

  public OutcomeNode(ProgramNodeType programNodeType) {
    super(programNodeType);
  }

  public abstract String getTitle();

  public String getOperationName() {
    OutcomeParent gripNode = getParentGripNode();
    if (gripNode == null) {
      return textResource.undefined();
    }
    switch (gripNode.getOperation()) {
      case GRIP:
        return textResource.grip();
      case RELEASE:
        return textResource.release();
      default:
        return textResource.undefined();
    }
  }

  public OutcomeParent getParentGripNode() {
    TreeNode parent = getParent();
    // Gives null when the parent is absent or not a contribution provider, and also below when it
    // has no OutcomeParent contribution, so callers must check for null.
    if (!(parent instanceof ProgramNodeContributionProvider)) {
      return null;
    }

    Optional<OutcomeParent> nodeOptional = ((ProgramNodeContributionProvider) parent).getContributionAs(OutcomeParent.class);
    if (nodeOptional.isPresent()) {
      return nodeOptional.get();
    }
    return null;
  }

  @Inject
  public static void setTextResource(TextResource textResource) {
    OutcomeNode.textResource = textResource;
  }
}
