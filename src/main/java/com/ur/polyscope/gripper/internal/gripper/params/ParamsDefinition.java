/*
 * Holds up to four typed parameter slots that append fills, read through typed getters and
 * is-defined checks, and counted or searched by key through a temporary array. The copy
 * constructor gives an independent set, so one gripper's capability can change without touching
 * the shared definition.
 */
package com.ur.polyscope.gripper.internal.gripper.params;

/**
 * The parameters a gripper contribution has registered, at most one of each kind. A getter returns
 * null for a kind that is not registered.
 */
public class ParamsDefinition {

    private WidthParam widthParam;
    private GripForceParam forceParam;
    private SpeedParam speedParam;
    private GripVacuumParam vacuumParam;

    public ParamsDefinition() {
    }

    /**
     * Copies each parameter, so a change to the copy (a single gripper's capability) leaves the
     * original as it is.
     */
    public ParamsDefinition(ParamsDefinition copy) {
        // Each slot goes through the null-safe copy, so an empty slot stays empty in the copy.
        widthParam = copy(copy.widthParam);
        forceParam = copy(copy.forceParam);
        speedParam = copy(copy.speedParam);
        vacuumParam = copy(copy.vacuumParam);
    }

    /**
     * A copy of the parameter that changes on its own, for the definition of a single gripper.
     */
    @SuppressWarnings("unchecked")
    public static <P extends GripOnlyParam> P copy(P param) {
        // Every parameter passed here must extend AbstractParam; anything else fails with a
        // ClassCastException.
        return param == null ? null : (P) ((AbstractParam<?>) param).copy();
    }

    public void resetParams() {
        // All four slots are cleared, so contains gives false and parametersDefined gives 0 until
        // parameters are appended again.
        widthParam = null;
        forceParam = null;
        speedParam = null;
        vacuumParam = null;
    }

    /**
     * A parameter of a kind already held replaces it.
     */
    public void append(GripOnlyParam param) {
        if (param instanceof WidthParam) {
            widthParam = (WidthParam) param;
        } else if (param instanceof GripForceParam) {
            forceParam = (GripForceParam) param;
        } else if (param instanceof SpeedParam) {
            speedParam = (SpeedParam) param;
        } else if (param instanceof GripVacuumParam) {
            vacuumParam = (GripVacuumParam) param;
        } else {
            // A null parameter matches no instanceof test, so it also ends up here.
            throw new IllegalArgumentException("Unknown parameter: " + param);
        }
    }

    /**
     * @param dataModelKey the data model key of a parameter (GripperDataModelConstants)
     */
    public boolean contains(String dataModelKey) {
        // Null slots are skipped, and the key comparison is exact and case-sensitive.
        for (GripOnlyParam param : new GripOnlyParam[]{widthParam, forceParam, speedParam, vacuumParam}) {
            if (param != null && param.getDataModelKey().equals(dataModelKey)) {
                return true;
            }
        }
        return false;
    }

    public WidthParam getWidthParamDefinition() {
        return widthParam;
    }

    public GripForceParam getForceParamDefinition() {
        return forceParam;
    }

    public SpeedParam getSpeedParamDefinition() {
        return speedParam;
    }

    public GripVacuumParam getVacuumParamDefinition() {
        return vacuumParam;
    }

    public boolean isWidthDefined() {
        return widthParam != null;
    }

    public boolean isForceDefined() {
        return forceParam != null;
    }

    public boolean isSpeedDefined() {
        return speedParam != null;
    }

    public boolean isVacuumDefined() {
        return vacuumParam != null;
    }

    /**
     * The number of registered parameters.
     */
    public int parametersDefined() {
        int count = 0;
        for (GripOnlyParam param : new GripOnlyParam[]{widthParam, forceParam, speedParam, vacuumParam}) {
            if (param != null) {
                count++;
            }
        }
        // Ranges from 0 to 4, one for each kind.
        return count;
    }
}
