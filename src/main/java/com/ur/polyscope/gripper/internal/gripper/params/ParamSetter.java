/*
 * A single callback taking a typed value, so a slider needs no knowledge of the node.
 */
package com.ur.polyscope.gripper.internal.gripper.params;

import com.ur.polyscope.valueobjects.NumberValue;

/**
 * Hands a parameter value the user has chosen to the node.
 */
public interface ParamSetter<T extends NumberValue<?>> {

    void setValue(T value);
}
