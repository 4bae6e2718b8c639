/*
 * Lets generic widgets such as VOSlider do arithmetic on typed values by converting them through
 * double.
 */
package com.ur.polyscope.gripper.internal.gripper.common.widgets;

/**
 * Converts a value object to a plain number in a fixed unit and back.
 */
public interface DoubleValueConverter<T> {

    double toDouble(T value);

    T fromDouble(double value);
}
