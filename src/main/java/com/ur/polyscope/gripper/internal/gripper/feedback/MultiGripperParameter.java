/*
 * Implemented by both feedback parameter classes, so a caller can set the gripper without knowing
 * whether the object is for grip or release detection.
 */
package com.ur.polyscope.gripper.internal.gripper.feedback;

import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

/**
 * A feedback parameter that is told which gripper of a multi-gripper the script is generated for.
 */
public interface MultiGripperParameter {

    void setSelectableGripper(SelectableGripper selectableGripper);
}
