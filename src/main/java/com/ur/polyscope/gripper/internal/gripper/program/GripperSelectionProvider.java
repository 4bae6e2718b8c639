package com.ur.polyscope.gripper.internal.gripper.program;

import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.util.Optional;

/**
 * A node that can tell which gripper of a multi-gripper it acts on.
 */
public interface GripperSelectionProvider {

    /**
     * Empty when no gripper has been chosen.
     */
    Optional<SelectableGripper> getGripperSelection();
}
