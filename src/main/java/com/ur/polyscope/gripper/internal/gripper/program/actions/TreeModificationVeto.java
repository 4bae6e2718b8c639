/*
 * Lets outcome-node removal protection be switched on or off and read back.
 */
package com.ur.polyscope.gripper.internal.gripper.program.actions;

/**
 * Guards the outcome nodes against removal. The node's own actions lift it while they change the
 * children and restore it afterwards.
 */
public interface TreeModificationVeto {

    void setVetoEnabled(boolean enabled);

    boolean isVetoEnabled();
}
