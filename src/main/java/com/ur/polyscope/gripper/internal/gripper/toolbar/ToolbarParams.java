/*
 * Supplies the action parameters for a toolbar grip or release by reading the default values that
 * the gripper's parameter definition holds for the given operation. Each getter looks up the
 * definition again through the context, so a change to the gripper selection between calls is
 * picked up. The lookup uses the gripper from the GripperParam when one is set and the context's
 * general definition otherwise. Parameters the definition lacks raise
 * UnsupportedOperationException, and grip and release detection are reported as off. toString only
 * calls getters whose parameter is defined, so it avoids those exceptions.
 */
package com.ur.polyscope.gripper.internal.gripper.toolbar;

import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.gripper.internal.gripper.params.ActionParameters;
import com.ur.polyscope.gripper.internal.gripper.params.GripperParam;
import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.params.ParamsDefinition;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Pressure;
import com.ur.urcap.api.domain.value.simple.Speed;

class ToolbarParams implements ActionParameters{
    private final GripperContext gripperContext;
    private final Operation operation;
    private final GripperParam gripperParam;

    public ToolbarParams(GripperContext gripperContext, Operation operation, GripperParam gripperParam) {
        this.gripperContext = gripperContext;
        this.operation = operation;
        this.gripperParam = gripperParam;
    }

    /**
     * A null selection falls back to the context's definition that takes no gripper, instead of
     * failing.
     */
    private ParamsDefinition getParamDef() {
        SelectableGripper gripper = getGripperInternal();
        return gripper == null
                ? gripperContext.getParamsDefinition()
                : gripperContext.getParamsDefinition(gripper);
    }

    @Override
    public Force getForce() {
        if(getParamDef().isForceDefined()){
            // The default is chosen per operation, so the same definition can give different
            // forces for GRIP and RELEASE.
            return getParamDef().getForceParamDefinition().getDefaultValue(operation);
        }
        throw new UnsupportedOperationException("This gripper does not support Force");
    }

    @Override
    public Length getWidth() {
        if(getParamDef().isWidthDefined()){
            return getParamDef().getWidthParamDefinition().getDefaultValue(operation);
        }
        throw new UnsupportedOperationException("This gripper does not support Width");

    }

    @Override
    public Pressure getVacuum() {
        if(getParamDef().isVacuumDefined()){
            return getParamDef().getVacuumParamDefinition().getDefaultValue(operation);
        }
        throw new UnsupportedOperationException("This gripper does not support Vacuum");
    }

    @Override
    public Speed getSpeed() {
        if(getParamDef().isSpeedDefined()){
            return getParamDef().getSpeedParamDefinition().getDefaultValue(operation);
        }
        throw new UnsupportedOperationException("This gripper does not support Speed");
    }

    @Override
    public boolean isReleaseDetectionEnabled() {
        return false;
    }

    @Override
    public boolean isGripDetectionEnabled() {
        return false;
    }

    @Override
    public SelectableGripper getGripperSelection() {
        SelectableGripper gripper = getGripperInternal();
        // Unlike getParamDef, a null selection is not given a fallback here and the call throws.
        if(gripper != null) {
            return gripper;
        }
        throw new UnsupportedOperationException("Multi-gripper selection is not supported");
    }

    private SelectableGripper getGripperInternal() {
        return gripperParam.getValue();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        SelectableGripper gripper = getGripperInternal();
        // A gripper whose id is null is left out of the text even when an instance is present.
        if(gripper != null && gripper.getId() != null) {
            builder.append("Gripper: ").append(gripper).append(", ");
        }

        if(getParamDef().isWidthDefined()){
            builder.append("Width: ").append(getWidth()).append(", ");
        }

        if(getParamDef().isSpeedDefined()){
            builder.append("Speed: ").append(getSpeed()).append(", ");
        }

        // Force and vacuum appear only for GRIP, so a release shows just the width and speed.
        if(operation == Operation.GRIP){
            if(getParamDef().isForceDefined()) {
                builder.append("Force: ").append(getForce()).append(", ");
            }
            if(getParamDef().isVacuumDefined()) {
                builder.append("Vacuum: ").append(getVacuum());
            }
        }

        builder.append("}");
        return builder.toString();

    }
}
