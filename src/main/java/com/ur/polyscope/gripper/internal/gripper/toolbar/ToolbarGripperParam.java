/*
 * Holds the toolbar's gripper selection as an id only and resolves it through the context on each
 * read. A stored gripper that no longer resolves or is not enabled is replaced by the first
 * gripper from getGrippersEnabled. When no gripper is enabled, getValue returns null.
 */
package com.ur.polyscope.gripper.internal.gripper.toolbar;

import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.gripper.internal.gripper.params.GripperParam;
import com.ur.polyscope.gripper.internal.gripper.util.Enableable;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

/**
 * Class to handle the gripper selection on the toolbar.
 */
public class ToolbarGripperParam implements GripperParam {

    final GripperContext gripperContext;
    /**
     * Null until setValue is given a non-null gripper; setValue(null) clears it again.
     */
    private String id;

    public ToolbarGripperParam(GripperContext gripperContext) {
        this.gripperContext = gripperContext;
    }

    @Override
    public SelectableGripper getValue() {

        SelectableGripper gripperResult;
        gripperResult = gripperContext.getGripperById(this.id);

        // For example, if the stored id names a gripper that is now disabled, the first enabled
        // gripper in the set's iteration order is returned, and the stored id is left unchanged.
        if (gripperResult == null || !isEnabled(gripperResult)) {
            if (!gripperContext.getGrippersEnabled().isEmpty()) {
                gripperResult = gripperContext.getGrippersEnabled().iterator().next();
            } else {
                gripperResult = null;
            }
        }
        return gripperResult;
    }

    /**
     * A gripper that implements Enableable is judged by its own flag; any other gripper counts as
     * enabled when it is resolvable.
     */
    private boolean isEnabled(SelectableGripper gripper) {
        if (gripper instanceof Enableable) {
            return ((Enableable) gripper).isEnabled();
        } else {
            return gripper.isResolvable();
        }

    }

    @Override
    public void setValue(SelectableGripper value) {
        if (value != null) {
            this.id = value.getId();
        } else {
            this.id = null;
        }
    }

    /**
     * Reports true even when getValue would return null because no gripper is enabled.
     */
    @Override
    public boolean isDefined() {
        return true;
    }
}
