/*
 * Single-method command interface, run by calling execute.
 */
package com.ur.polyscope.gripper.internal.gripper.common.actions;

/**
 * A unit of work that changes the program or its view.
 */
public interface Action {

    void execute();
}
