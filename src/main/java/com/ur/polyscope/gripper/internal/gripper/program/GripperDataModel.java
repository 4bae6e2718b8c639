package com.ur.polyscope.gripper.internal.gripper.program;

import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.params.ParamsDataModel;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadDataModel;
import com.ur.polyscope.valueobjects.Force;
import com.ur.polyscope.valueobjects.Length;
import com.ur.polyscope.valueobjects.Pressure;
import com.ur.polyscope.valueobjects.Speed;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

/**
 * Settings of one gripper node. GripperDataModelImpl keeps width, speed, force, vacuum and payload
 * per operation, so grip and release hold separate values, while gripper, operation and feedback
 * detection are stored once per node.
 */
public interface GripperDataModel extends ParamsDataModel, PayloadDataModel {
    /**
     * Runs a one-time conversion of a loaded node's stored values. GripperDataModelImpl calls it
     * at the start of every accessor, so callers rarely need it directly.
     */
    void convertDataModelIfRequired();

    /**
     * Returns the operation if one was explicitly selected. If the option is not set GripperDataModel implementation
     * returns UNDEFINED operation.
     */
    Operation getOperation();

    /**
     * Sets the operation of the grip.
     *
     * @param value GRIP, RELEASE or UNDEFINED
     */
    void setOperation(Operation value);

    /**
     * Returns an ID of the selected gripper or null if it wasn't selected.
     */
    String getGripperId();

    /**
     * Returns the name of the gripper.
     */
    String getGripperName();

    /**
     * Sets a selected gripper.
     *
     * @param value the selected gripper
     */
    void setSelectableGripper(SelectableGripper value);

    /**
     * @return width value, the default value if it wasn't set before, or null if width is not defined
     */
    @Override
    Length getWidth();

    /**
     * Sets the width param value to operation model.
     *
     * @param value the value of width
     */
    void setWidth(Length value);

    /**
     * @return speed value, the default value if it wasn't set before, or null if speed is not defined
     */
    @Override
    Speed getSpeed();

    /**
     * @param value speed value
     */
    void setSpeed(Speed value);

    /**
     * @return force value, the default value if it wasn't set before, or null if force is not defined
     */
    @Override
    Force getForce();

    /**
     * @param value force value
     */
    void setForce(Force value);

    /**
     * @return vacuum value, the default value if it wasn't set before, or null if vacuum is not defined
     */
    @Override
    Pressure getVacuum();

    /**
     * Sets the vacuum param value to operation model.
     *
     * @param value the value of vacuum
     */
    void setVacuum(Pressure value);

    /**
     * Enables/disables grip feedback detection / release feedback detection
     */
    void setFeedbackDetectionEnabled(boolean value);

    /**
     * Returns <code>true</code> if detection is enabled.
     * If detection was explicitly disabled or enabled by user, then the method returns the specified value.
     * If detection was set by default then returns <code>true</code> in case of New node creation model.
     * If detection was set by default then returns <code>false</code> in case of existing node loading model.
     *
     * @return the value of grip feedback detection toggle button.
     */
    boolean isFeedbackDetectionEnabled();

    /**
     * Returns <code>true</code> if the node configuration is valid, <code>false</code> otherwise.
     */
    boolean isValid();
}
