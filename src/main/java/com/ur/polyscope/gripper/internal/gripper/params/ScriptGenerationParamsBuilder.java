/*
 * Gathers, through chained calls, the operation, the parameter values, the selected gripper and
 * the detection flags, and build turns them into an immutable ActionParameters for a gripper
 * contribution. Values come either from a node's data model or from a definition's defaults;
 * whichever with call runs last overwrites the operation and all four values. Getters on the built
 * object throw for a value that was never set, so a contribution that asks for a parameter its
 * gripper lacks gets an UnsupportedOperationException rather than null.
 */
package com.ur.polyscope.gripper.internal.gripper.params;

import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Pressure;
import com.ur.urcap.api.domain.value.simple.Speed;

/**
 * Collects the values handed to a gripper contribution for one grip or release: from a node's
 * data model, or the defaults of a parameter definition.
 */
public class ScriptGenerationParamsBuilder {

    /**
     * Stays UNDEFINED unless a with call sets it, and in that case toString lists no force or
     * vacuum.
     */
    private Operation operation = Operation.UNDEFINED;
    private Length width;
    private Force force;
    private Pressure vacuum;
    private Speed speed;
    private SelectableGripper gripper;
    private boolean gripDetectionEnabled;
    private boolean gripDetectionSupported;
    private boolean releaseDetectionEnabled;
    /**
     * Enabled and supported are kept apart until build, so the order in which the four flags are
     * set does not matter.
     */
    private boolean releaseDetectionSupported;

    /**
     * The values stored in the data model for the given operation.
     */
    public ScriptGenerationParamsBuilder with(ParamsDataModel dataModel, Operation operation) {
        this.operation = operation;
        // The data model's getters give null for unregistered parameters, and that null is kept,
        // so the matching getter on the built object throws later.
        width = dataModel.getWidth();
        speed = dataModel.getSpeed();
        force = dataModel.getForce();
        vacuum = dataModel.getVacuum();
        return this;
    }

    /**
     * The definition's defaults for the given operation.
     */
    public ScriptGenerationParamsBuilder with(ParamsDefinition paramsDefinition, Operation operation) {
        this.operation = operation;
        // Each default is taken for the given operation, so GRIP and RELEASE can get different
        // widths and speeds; a kind that is not registered becomes null.
        width = paramsDefinition.isWidthDefined() ? paramsDefinition.getWidthParamDefinition().getDefaultValue(operation) : null;
        speed = paramsDefinition.isSpeedDefined() ? paramsDefinition.getSpeedParamDefinition().getDefaultValue(operation) : null;
        force = paramsDefinition.isForceDefined() ? paramsDefinition.getForceParamDefinition().getDefaultValue(operation) : null;
        vacuum = paramsDefinition.isVacuumDefined() ? paramsDefinition.getVacuumParamDefinition().getDefaultValue(operation) : null;
        return this;
    }

    public ScriptGenerationParamsBuilder with(SelectableGripper gripper) {
        this.gripper = gripper;
        return this;
    }

    public ScriptGenerationParamsBuilder withGripDetectionEnabled(boolean enabled) {
        gripDetectionEnabled = enabled;
        return this;
    }

    public ScriptGenerationParamsBuilder withGripDetectionSupported(boolean supported) {
        gripDetectionSupported = supported;
        return this;
    }

    public ScriptGenerationParamsBuilder withReleaseDetectionEnabled(boolean enabled) {
        releaseDetectionEnabled = enabled;
        return this;
    }

    public ScriptGenerationParamsBuilder withReleaseDetectionSupported(boolean supported) {
        releaseDetectionSupported = supported;
        return this;
    }

    /**
     * A detection counts as enabled only where the gripper supports it.
     */
    public ActionParameters build() {
        // Each detection flag is the AND of its enabled and supported flags: enabled true with
        // supported false builds as disabled. Fields are not reset, so a second build repeats the
        // earlier values unless they are set again.
        return new ScriptGenerationParams(operation, width, force, vacuum, speed, gripper,
                gripDetectionEnabled && gripDetectionSupported, releaseDetectionEnabled && releaseDetectionSupported);
    }

    /**
     * All fields are final, so the values the contribution sees cannot change after build.
     */
    private static final class ScriptGenerationParams implements ActionParameters {

        private final Operation operation;
        private final Length width;
        private final Force force;
        private final Pressure vacuum;
        private final Speed speed;
        private final SelectableGripper gripper;
        private final boolean gripDetectionEnabled;
        private final boolean releaseDetectionEnabled;

        ScriptGenerationParams(Operation operation, Length width, Force force, Pressure vacuum, Speed speed,
                SelectableGripper gripper, boolean gripDetectionEnabled, boolean releaseDetectionEnabled) {
            this.operation = operation;
            this.width = width;
            this.force = force;
            this.vacuum = vacuum;
            this.speed = speed;
            this.gripper = gripper;
            this.gripDetectionEnabled = gripDetectionEnabled;
            this.releaseDetectionEnabled = releaseDetectionEnabled;
        }

        @Override
        public Length getWidth() {
            // For a missing width this throws an UnsupportedOperationException with the message
            // "This gripper does not support Width".
            return require(width, "Width");
        }

        @Override
        public Force getForce() {
            return require(force, "Force");
        }

        @Override
        public Pressure getVacuum() {
            return require(vacuum, "Vacuum");
        }

        @Override
        public Speed getSpeed() {
            return require(speed, "Speed");
        }

        @Override
        public boolean isGripDetectionEnabled() {
            return gripDetectionEnabled;
        }

        @Override
        public boolean isReleaseDetectionEnabled() {
            return releaseDetectionEnabled;
        }

        /**
         * A gripper contribution without multi-gripper support has no gripper to select.
         */
        @Override
        public SelectableGripper getGripperSelection() {
            return require(gripper, "Multi-gripper selection");
        }

        private static <T> T require(T value, String name) {
            if (value == null) {
                throw new UnsupportedOperationException("This gripper does not support " + name);
            }
            return value;
        }

        /**
         * Lists the values that are set; force and vacuum only for GRIP, as on the toolbar.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("{");
            // A gripper whose id is null is left out, and so is a missing gripper.
            if (gripper != null && gripper.getId() != null) {
                builder.append("Gripper: ").append(gripper).append(", ");
            }
            // Each present entry is followed by a comma and a space, so width 50 and speed 30 on
            // RELEASE give "{Width: 50, Speed: 30, }", with the value objects' own text in place
            // of the numbers.
            if (width != null) {
                builder.append("Width: ").append(width).append(", ");
            }
            if (speed != null) {
                builder.append("Speed: ").append(speed).append(", ");
            }
            if (operation == Operation.GRIP) {
                if (force != null) {
                    builder.append("Force: ").append(force).append(", ");
                }
                if (vacuum != null) {
                    // Vacuum is the last possible entry, so no separator follows it.
                    builder.append("Vacuum: ").append(vacuum);
                }
            }
            return builder.append("}").toString();
        }
    }
}
