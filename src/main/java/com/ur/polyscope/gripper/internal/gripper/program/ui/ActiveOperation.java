/*
 * Read-only access to the Operation of the node currently shown.
 */
package com.ur.polyscope.gripper.internal.gripper.program.ui;

import com.ur.polyscope.gripper.internal.gripper.params.Operation;

/**
 * The operation of the node the view currently shows.
 */
public interface ActiveOperation {

    Operation getOperation();
}
