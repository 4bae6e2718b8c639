/*
 * Release-side counterpart of GripDetectedParametersImpl: the selection is null until
 * setSelectableGripper is called, and the last call wins.
 */
package com.ur.polyscope.gripper.internal.gripper.feedback;

import com.ur.urcap.api.contribution.driver.gripper.capability.ReleaseDetectedParameters;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

/**
 * Handed to the driver's release-detected generator; for a multi-gripper it is told the gripper the
 * function is generated for.
 */
public class ReleaseDetectedParametersImpl implements ReleaseDetectedParameters, MultiGripperParameter {

    private SelectableGripper selectableGripper;

    @Override
    public void setSelectableGripper(SelectableGripper selectableGripper) {
        // No check is made, so the value given, null included, is returned as it is.
        this.selectableGripper = selectableGripper;
    }

    @Override
    public SelectableGripper getGripperSelection() {
        return selectableGripper;
    }
}
