/*
 * The read side of a registered parameter: its range and its default for an operation, plus its
 * data model key from GripOnlyParam.
 */
package com.ur.polyscope.gripper.internal.gripper.params;

import com.ur.polyscope.valueobjects.NumberValue;

/**
 * A gripper parameter registered by a contribution: its range, its default per operation and the
 * key it is stored under in the node's data model.
 */
public interface Param<T extends NumberValue<?>> extends GripOnlyParam {

    T getMinValue();

    T getMaxValue();

    T getDefaultValue(Operation operation);
}
