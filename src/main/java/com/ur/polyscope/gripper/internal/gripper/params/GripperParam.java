/*
 * Get and set access to a chosen SelectableGripper, plus isDefined, whose meaning rests with the
 * implementation.
 */
package com.ur.polyscope.gripper.internal.gripper.params;

import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

public interface GripperParam {

    SelectableGripper getValue();

    void setValue(SelectableGripper value);

    boolean isDefined();
}
