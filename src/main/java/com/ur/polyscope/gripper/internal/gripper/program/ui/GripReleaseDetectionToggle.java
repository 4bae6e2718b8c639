/*
 * Toggle widget for grip/release detection. It is told the current Operation and, separately,
 * whether grip detection and release detection are supported.
 */
package com.ur.polyscope.gripper.internal.gripper.program.ui;

import com.ur.polyscope.gripper.internal.gripper.common.widgets.Toggle;
import com.ur.polyscope.gripper.internal.gripper.params.Operation;

public interface GripReleaseDetectionToggle extends Toggle {

    void setOperation(Operation operation);

    void setSupportGripReleaseDetection(boolean gripDetectionSupported, boolean releaseDetectionSupported);

    void update();
}
