/*
 * Stores and reads a gripper program node's settings in one DataModel, converting it once on first
 * access for loaded nodes that already hold an operation. Each public accessor reaches
 * convertDataModelIfRequired before touching the model, so callers need no separate setup call.
 * The operation, gripper id and name, and feedback toggle live under plain keys; width, speed,
 * force, vacuum and payload settings go through activeModel(), so they depend on the stored
 * operation. Parameter definitions come from the gripper context for the stored gripper id and
 * supply both the defaults and the ranges isValid checks; setOperation writes missing defaults for
 * the newly chosen operation.
 */
package com.ur.polyscope.gripper.internal.gripper.program;

import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.gripper.internal.gripper.params.GripForceParam;
import com.ur.polyscope.gripper.internal.gripper.params.GripVacuumParam;
import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.params.Param;
import com.ur.polyscope.gripper.internal.gripper.params.ParamsDefinition;
import com.ur.polyscope.gripper.internal.gripper.params.SpeedParam;
import com.ur.polyscope.gripper.internal.gripper.params.WidthParam;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadConstants;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadNotSelected;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadWithMassOnly;
import com.ur.polyscope.valueobjects.Force;
import com.ur.polyscope.valueobjects.Length;
import com.ur.polyscope.valueobjects.NumberValue;
import com.ur.polyscope.valueobjects.Pressure;
import com.ur.polyscope.valueobjects.Speed;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.value.simple.Mass;

/**
 * Wraps one DataModel. GRIP and RELEASE prefixed proxies keep per-operation values apart, and
 * activeModel() picks the proxy of the stored operation, or the raw model while the operation is
 * UNDEFINED, so the values follow the stored OPERATION also when undo or redo restores it.
 */
public class GripperDataModelImpl implements GripperDataModel {
    /**
     * Unprefixed model holding the operation, gripper id and name, and the feedback toggle; it is
     * also the active model while the operation is UNDEFINED.
     */
    private final DataModel model;
    /**
     * Views created once in the constructor and handed out by selectActiveModel.
     */
    private final DataModel gripDataModel;
    private final DataModel releaseDataModel;

    /**
     * Resolves the gripper for the stored id and supplies the parameter definitions with their
     * defaults and ranges.
     */
    private final GripperContext gripperContext;

    /**
     * True only for NEW nodes; it is the feedback toggle's value when none is stored, so loaded
     * nodes without the key read false.
     */
    private final boolean feedbackEnabledByDefault;

    /**
     * Volatile so the unsynchronized first check in convertDataModelIfRequired sees a reset made
     * by another thread.
     */
    private volatile boolean requireConversion;

    public GripperDataModelImpl(
            DataModel model,
            GripperContext gripperContext,
            CreationContext.NodeCreationType nodeCreationType) {
        this.model = model;

        gripDataModel = PrefixDataModel.createProxy(Operation.GRIP.name(), model);
        releaseDataModel = PrefixDataModel.createProxy("RELEASE", model);

        this.gripperContext = gripperContext;

        feedbackEnabledByDefault = nodeCreationType == CreationContext.NodeCreationType.NEW;

        // The field still holds its default false here, so this getOperation call cannot start a
        // conversion; new nodes and nodes loaded without an operation are never converted.
        if (getOperation() != Operation.UNDEFINED && nodeCreationType == CreationContext.NodeCreationType.LOAD) {
            requireConversion = true;
        } else {
            requireConversion = false;
        }
    }

    private DataModel activeModel() {
        return selectActiveModel(getOperation());
    }

    /**
     * GRIP returns the grip proxy, and any value other than UNDEFINED and GRIP falls through to
     * the release proxy.
     */
    private DataModel selectActiveModel(Operation operation) {
        if (operation == Operation.UNDEFINED) {
            return model;
        }
        if (operation == Operation.GRIP) {
            return gripDataModel;
        }
        return releaseDataModel;
    }

    /**
     * Falls back to the context's general definition when it returns no gripper for the stored id;
     * it is looked up on every call, so a new gripper selection changes the definitions at once.
     */
    ParamsDefinition getParamDef() {
        SelectableGripper selectableGripper = this.gripperContext.getGripperById(getGripperId());
        return selectableGripper == null ? gripperContext.getParamsDefinition() : gripperContext.getParamsDefinition(selectableGripper);
    }

    @Override
    public void convertDataModelIfRequired() {
        // Fast path without locking; the second check inside the block stops two threads from both
        // converting.
        if (!requireConversion) {
            return;
        }
        synchronized (this) {
            if (!requireConversion) {
                return;
            }
            // Cleared before converting, because the converter is given this object: any accessor
            // call made during conversion then returns here at once instead of recursing.
            requireConversion = false;

            DataModelConverter converter = new GripperDataModelConverter(this);
            converter.convertDataModel(model);
        }
    }

    @Override
    public Operation getOperation() {
        convertDataModelIfRequired();

        // A missing key reads as UNDEFINED; a stored name that is not an Operation constant makes
        // valueOf throw IllegalArgumentException.
        String name = model.get("OPERATION", Operation.UNDEFINED.name());
        return Operation.valueOf(name);
    }

    @Override
    public void setOperation(Operation toOperation) {
        convertDataModelIfRequired();

        // Re-selecting the current operation writes nothing, so no defaults are reapplied.
        if (toOperation == getOperation()) {
            return;
        }

        // Only the OPERATION key is removed; values stored under either prefix stay and come back
        // when that operation is chosen again.
        if (toOperation == Operation.UNDEFINED) {
            model.remove("OPERATION");
            return;
        }

        // Must be stored before the defaults below, which check and write keys of the new
        // operation.
        model.set("OPERATION", toOperation.name());

        // Each default is written only when the new operation's key is unset, so switching GRIP to
        // RELEASE and back keeps the grip values already entered; force and vacuum are defaulted
        // for GRIP only, and for RELEASE their getters return the definition's RELEASE default.
        applyDefaultWidth(toOperation);
        applyDefaultSpeed(toOperation);
        applyDefaultForce(toOperation);
        applyDefaultVacuum(toOperation);
    }

    private void applyDefaultVacuum(Operation operation) {
        if (getParamDef().isVacuumDefined() && operation == Operation.GRIP) {
            GripVacuumParam param = getParamDef().getVacuumParamDefinition();
            if (!isParamDataModelKeySet(param.getDataModelKey())) {
                setVacuum(param.getDefaultValue(operation));
            }
        }
    }

    private void applyDefaultForce(Operation operation) {
        if (getParamDef().isForceDefined() && operation == Operation.GRIP) {
            GripForceParam param = getParamDef().getForceParamDefinition();
            if (!isParamDataModelKeySet(param.getDataModelKey())) {
                setForce(param.getDefaultValue(operation));
            }
        }
    }

    private void applyDefaultSpeed(Operation operation) {
        // Unlike force and vacuum, speed and width get a stored default for RELEASE as well.
        if (getParamDef().isSpeedDefined()) {
            SpeedParam param = getParamDef().getSpeedParamDefinition();
            if (!isParamDataModelKeySet(param.getDataModelKey())) {
                setSpeed(param.getDefaultValue(operation));
            }
        }
    }

    private void applyDefaultWidth(Operation operation) {
        if (getParamDef().isWidthDefined()) {
            WidthParam param = getParamDef().getWidthParamDefinition();
            if (!isParamDataModelKeySet(param.getDataModelKey())) {
                setWidth(param.getDefaultValue(operation));
            }
        }
    }

    @Override
    public String getGripperId() {
        convertDataModelIfRequired();
        return model.get(GripperDataModelConstants.GRIPPER_ID, (String) null);
    }

    @Override
    public String getGripperName() {
        convertDataModelIfRequired();
        return model.get(GripperDataModelConstants.GRIPPER_NAME, (String) null);
    }

    /**
     * Null clears both keys, so getGripperId returns null and getParamDef falls back to the
     * general definition; otherwise the stored name is the gripper's toString.
     */
    @Override
    public void setSelectableGripper(SelectableGripper value) {
        convertDataModelIfRequired();
        if (value == null) {
            model.remove(GripperDataModelConstants.GRIPPER_ID);
            model.remove(GripperDataModelConstants.GRIPPER_NAME);
        } else {
            model.set(GripperDataModelConstants.GRIPPER_ID, value.getId());
            model.set(GripperDataModelConstants.GRIPPER_NAME, value.toString());
        }
    }

    @Override
    public Length getWidth() {
        convertDataModelIfRequired();

        // A null definition means the gripper has no width, so null is returned and isValid skips
        // the check.
        WidthParam widthParam = getParamDef().getWidthParamDefinition();
        if (widthParam == null) {
            return null;
        }

        Operation operation = getOperation();
        Length defaultWidth = widthParam.getDefaultValue(operation);

        // The stored value for the current operation, else that operation's default; while
        // UNDEFINED the unprefixed WIDTH key is read.
        return activeModel().get(GripperDataModelConstants.WIDTH, defaultWidth);
    }

    @Override
    public void setWidth(Length value) {
        convertDataModelIfRequired();

        WidthParam widthParam = getParamDef().getWidthParamDefinition();
        // Writes are dropped when the gripper defines no width; the force, vacuum and speed
        // setters follow the same rule.
        if (widthParam == null) {
            return;
        }

        activeModel().set(GripperDataModelConstants.WIDTH, value);
    }

    @Override
    public Force getForce() {
        convertDataModelIfRequired();

        GripForceParam forceParam = getParamDef().getForceParamDefinition();
        if (forceParam == null) {
            return null;
        }

        Operation operation = getOperation();
        Force defaultForce = forceParam.getDefaultValue(operation);

        return activeModel().get(GripperDataModelConstants.FORCE, defaultForce);
    }

    @Override
    public void setForce(Force value) {
        convertDataModelIfRequired();

        GripForceParam forceParam = getParamDef().getForceParamDefinition();
        if (forceParam == null) {
            return;
        }

        activeModel().set(GripperDataModelConstants.FORCE, value);
    }

    @Override
    public Pressure getVacuum() {
        convertDataModelIfRequired();

        GripVacuumParam vacuumParam = getParamDef().getVacuumParamDefinition();
        if (vacuumParam == null) {
            return null;
        }

        Operation operation = getOperation();
        Pressure defaultVacuum = vacuumParam.getDefaultValue(operation);

        return activeModel().get(GripperDataModelConstants.VACUUM, defaultVacuum);
    }

    @Override
    public void setVacuum(Pressure value) {
        convertDataModelIfRequired();

        GripVacuumParam vacuumParam = getParamDef().getVacuumParamDefinition();
        if (vacuumParam == null) {
            return;
        }

        activeModel().set(GripperDataModelConstants.VACUUM, value);
    }

    @Override
    public Speed getSpeed() {
        convertDataModelIfRequired();

        SpeedParam speedParam = getParamDef().getSpeedParamDefinition();
        if (speedParam == null) {
            return null;
        }

        Operation operation = getOperation();
        Speed defaultSpeed = speedParam.getDefaultValue(operation);

        return activeModel().get(GripperDataModelConstants.SPEED, defaultSpeed);
    }

    @Override
    public void setSpeed(Speed value) {
        convertDataModelIfRequired();

        SpeedParam speedParam = getParamDef().getSpeedParamDefinition();
        if (speedParam == null) {
            return;
        }

        activeModel().set(GripperDataModelConstants.SPEED, value);
    }

    @Override
    public void setFeedbackDetectionEnabled(boolean value) {
        convertDataModelIfRequired();

        model.set(GripperDataModelConstants.TOGGLE_GRIP_RELEASE_DETECTION, value);
    }

    @Override
    public boolean isFeedbackDetectionEnabled() {
        convertDataModelIfRequired();

        return model.get(GripperDataModelConstants.TOGGLE_GRIP_RELEASE_DETECTION, feedbackEnabledByDefault);
    }

    private boolean isParamDataModelKeySet(String key) {
        return activeModel().isSet(key);
    }

    @Override
    public boolean isUsePayload() {
        convertDataModelIfRequired();

        // Defaults to true, so a node that never stored the flag requires a valid payload.
        return activeModel().get(GripperDataModelConstants.USE_PAYLOAD, true);
    }

    @Override
    public void setUsePayload(boolean usePayload) {
        convertDataModelIfRequired();

        // Ignored while the operation is UNDEFINED, when activeModel() is the unprefixed model.
        if (getOperation() == Operation.UNDEFINED) {
            return;
        }
        activeModel().set(GripperDataModelConstants.USE_PAYLOAD, usePayload);
    }

    public GripperDataModelConstants.PayloadType getPayloadType() {
        convertDataModelIfRequired();

        // Stored by enum name; a missing key means no payload was selected.
        String name = activeModel().get(GripperDataModelConstants.PAYLOAD_TYPE, GripperDataModelConstants.PayloadType.UNDEFINED_PAYLOAD.name());
        return GripperDataModelConstants.PayloadType.valueOf(name);
    }

    public void setPayloadType(GripperDataModelConstants.PayloadType payloadType) {
        convertDataModelIfRequired();

        if (getOperation() == Operation.UNDEFINED) {
            return;
        }
        activeModel().set(GripperDataModelConstants.PAYLOAD_TYPE, payloadType.name());
    }

    public Mass getPayloadMass() {
        convertDataModelIfRequired();

        // PayloadConstants.EMPTY_MASS is returned when no mass was stored.
        return activeModel().get(GripperDataModelConstants.PAYLOAD_MASS, PayloadConstants.EMPTY_MASS);
    }

    public void setPayloadMass(Mass payloadMass) {
        convertDataModelIfRequired();

        if (getOperation() == Operation.UNDEFINED) {
            return;
        }
        activeModel().set(GripperDataModelConstants.PAYLOAD_MASS, payloadMass);
    }

    @Override
    public Payload getPayload() {
        convertDataModelIfRequired();

        GripperDataModelConstants.PayloadType payloadType = getPayloadType();
        final Payload payload;
        // The stored type decides the source: MASS_PAYLOAD wraps the stored mass, ENTITY_PAYLOAD
        // reads the stored payload object or a new PayloadNotSelected if none, and
        // UNDEFINED_PAYLOAD gives a new PayloadNotSelected.
        switch (payloadType) {
            case MASS_PAYLOAD:
                Mass mass = getPayloadMass();
                payload = new PayloadWithMassOnly(mass);
                break;
            case ENTITY_PAYLOAD:
                payload = activeModel().get(GripperDataModelConstants.PAYLOAD, new PayloadNotSelected());
                break;
            default:
                payload = new PayloadNotSelected();
        }
        return payload;
    }

    @Override
    public void setPayload(Payload payload) {
        convertDataModelIfRequired();

        // For a payload not selected only the type changes; a previously stored mass or entity
        // stays in the model.
        if (payload instanceof PayloadNotSelected) {
            // Type is written before the mass in the next branch; setPayloadType and
            // setPayloadMass both drop their writes while the operation is UNDEFINED.
            setPayloadType(GripperDataModelConstants.PayloadType.UNDEFINED_PAYLOAD);
        } else if (payload instanceof PayloadWithMassOnly) {
            setPayloadType(GripperDataModelConstants.PayloadType.MASS_PAYLOAD);
            setPayloadMass(payload.getMass());
            //Remove the entity payload if it was set before
            activeModel().remove(GripperDataModelConstants.PAYLOAD);
        } else {
            setPayloadType(GripperDataModelConstants.PayloadType.ENTITY_PAYLOAD);
            activeModel().set(GripperDataModelConstants.PAYLOAD, payload);
        }
    }

    @Override
    public boolean isValid() {
        convertDataModelIfRequired();

        // The payload is checked before the parameter ranges, and the chain below short-circuits,
        // so later getters are skipped after the first failure.
        if(!isPayloadValid()) {
            return false;
        }

        // Each getter returns null when its definition is missing, and the static isValid then
        // passes that pair without reading the value.
        return isValid(getParamDef().getWidthParamDefinition(), getWidth()) &&
                        isValid(getParamDef().getSpeedParamDefinition(), getSpeed()) &&
                        isValid(getParamDef().getForceParamDefinition(), getForce()) &&
                        isValid(getParamDef().getVacuumParamDefinition(), getVacuum());
    }

    @Override
    public boolean isPayloadValid() {
        //If Payload is ignored it is valid forever
        if(!isUsePayload()) {
            return true;
        }

        // Built by getPayload, so the stored payload type decides which object is checked.
        Payload payload = getPayload();

        //If Payload is reserved and non resolvable - we can't use it!
        if(!payload.isResolvable()) {
            return false;
        }

        //If Payload is resolved and unusable - it is not valid
        if (!payload.isUsable()) {
            return false;
        }

        //A payload with an empty mass is not valid
        Mass mass = payload.getMass();
        if (isUsePayload() && PayloadConstants.isEmpty(mass)) {
            return false;
        }
        return true;
    }

    /**
     * A null definition means the gripper lacks this setting, so it counts as valid without
     * touching the value.
     */
    private static <T extends NumberValue<?>> boolean isValid(Param<T> param, T value) {
        if (param == null) {
            return true;
        }

        if (!isValidValue(param, value)) {
            return false;
        }

        return true;
    }

    /**
     * Inclusive range compared as doubles: with min 10 and max 50, both 10 and 50 pass and 50.5
     * fails.
     */
    private static <T extends NumberValue<?>> boolean isValidValue(Param<T> param, T value) {
        double doubleValue= value.asDouble();
        if (!(param.getMinValue().asDouble() <= doubleValue && doubleValue <= param.getMaxValue().asDouble())) {
            return false;
        }
        return true;
    }
}
