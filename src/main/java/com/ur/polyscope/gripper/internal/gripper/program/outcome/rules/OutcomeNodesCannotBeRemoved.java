/*
 * Removal rule whose answer depends on one mutable flag. While vetoEnabled is true,
 * isRemovalAllowed refuses every OutcomeNode. Holders of the TreeModificationVeto view switch the
 * flag off to change children. The flag keeps the last value set, so it stays off until someone
 * sets it back.
 */
package com.ur.polyscope.gripper.internal.gripper.program.outcome.rules;

import com.ur.polyscope.gripper.internal.gripper.program.actions.TreeModificationVeto;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.OutcomeNode;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.program.nodes.rules.ProgramNodeRemovalRule;

import javax.inject.Singleton;

/**
 * Keeps the user from removing success and timeout nodes. The node's own actions lift the veto
 * while they change the children. One instance serves both the removal-rule extension point and
 * the program nodes that lift the veto, so it is a singleton.
 */
@Singleton
public class OutcomeNodesCannotBeRemoved implements ProgramNodeRemovalRule, TreeModificationVeto {

    /**
     * Starts true, so outcome nodes are protected from the first call. All users of the singleton
     * share this flag.
     */
    private boolean vetoEnabled = true;

    @Override
    public boolean isRemovalAllowed(AbstractProgramNode node) {
        // Non-outcome nodes are always removable. An OutcomeNode is removable only while the veto
        // is off.
        return !(vetoEnabled && node instanceof OutcomeNode);
    }

    @Override
    public void setVetoEnabled(boolean enabled) {
        vetoEnabled = enabled;
    }

    @Override
    public boolean isVetoEnabled() {
        return vetoEnabled;
    }
}
