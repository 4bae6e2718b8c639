/*
 * Declares a SelectableGripper with one extra id accessor; implementations supply the value.
 */
package com.ur.polyscope.gripper.internal.gripper;

import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

/**
 * A gripper with an id that is unique within the process, used to name its script functions.
 */
public interface IdentifiableGripper extends SelectableGripper {

    String getUniqueId();
}
