/*
 * Maps typed values onto an integer JSlider. Values pass through the converter to doubles, are
 * placed linearly between minimum and maximum, and are scaled to 0..STEPS.
 */
package com.ur.polyscope.gripper.internal.gripper.common.widgets;

import javax.swing.JSlider;

/**
 * A slider over a range of value objects. The range is split into STEPS equal steps; until a range
 * is set the slider has no value.
 */
public class VOSlider<T> extends JSlider {

    static final int STEPS = 1000;

    private final DoubleValueConverter<T> converter;
    private double minimum;
    private double maximum;
    private boolean rangeSet;

    public VOSlider(DoubleValueConverter<T> converter) {
        super(0, STEPS, 0);
        this.converter = converter;
    }

    public void setValueRange(T minimum, T maximum) {
        this.minimum = converter.toDouble(minimum);
        this.maximum = converter.toDouble(maximum);
        // The current slider position is not moved here; it is read against the new range the next
        // time getValueObject runs.
        rangeSet = true;
    }

    /**
     * A null value, or any value before a range is set, leaves the slider where it is. A value
     * outside the range puts the slider at the nearest end.
     */
    public void setValueObject(T value) {
        if (value == null || !rangeSet) {
            return;
        }
        // Linear position, e.g. range 0..100 and value 25 gives 0.25, then 250 steps; an empty or
        // reversed range puts every value at step 0.
        double position = maximum > minimum ? (converter.toDouble(value) - minimum) / (maximum - minimum) : 0;
        setValue((int) Math.round(Math.max(0, Math.min(1, position)) * STEPS));
    }

    /**
     * The value at the slider's position, or null before a range is set.
     */
    public T getValueObject() {
        if (!rangeSet) {
            return null;
        }
        // The top step returns maximum itself rather than a computed value, so the end value is
        // not off by rounding.
        if (getValue() == STEPS) {
            return converter.fromDouble(maximum);
        }
        // e.g. range 0..100 at step 250 gives 0 + 100 * 250 / 1000 = 25.
        return converter.fromDouble(minimum + (maximum - minimum) * getValue() / STEPS);
    }
}
