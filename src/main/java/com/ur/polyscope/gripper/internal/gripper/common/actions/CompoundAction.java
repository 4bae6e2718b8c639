/*
 * The implementations here return themselves from append, so calls chain.
 */
package com.ur.polyscope.gripper.internal.gripper.common.actions;

/**
 * An action made of appended actions, executed together.
 */
public interface CompoundAction extends Action {

    CompoundAction append(Action action);
}
