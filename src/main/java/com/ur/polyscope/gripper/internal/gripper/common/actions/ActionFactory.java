/*
 * Hands out a CompoundAction for callers to append actions to.
 */
package com.ur.polyscope.gripper.internal.gripper.common.actions;

public interface ActionFactory {

    CompoundAction create();
}
