/*
 * Base for typed numeric parameters: it stores a data model key plus a min, a max and a default
 * per operation. copy() lets each gripper hold its own instance. The copy constructor passes every
 * field through the main constructor, so set is the only place the four values are written.
 */
package com.ur.polyscope.gripper.internal.gripper.params;

import com.ur.polyscope.valueobjects.NumberValue;

/**
 * Holds the range and the grip and release defaults of one parameter. The values change only through
 * updateCapability of the capability the parameter stands for.
 */
abstract class AbstractParam<T extends NumberValue<?>> implements Param<T> {

    /**
     * The only final field; copies keep the same key.
     */
    private final String dataModelKey;
    private T minValue;
    private T maxValue;
    private T defaultGripValue;
    private T defaultReleaseValue;

    AbstractParam(String dataModelKey, T minValue, T maxValue, T defaultGripValue, T defaultReleaseValue) {
        this.dataModelKey = dataModelKey;
        set(minValue, maxValue, defaultGripValue, defaultReleaseValue);
    }

    AbstractParam(AbstractParam<T> copy) {
        // The copy takes the same value references, but later set calls on either object do not
        // affect the other.
        this(copy.dataModelKey, copy.minValue, copy.maxValue, copy.defaultGripValue, copy.defaultReleaseValue);
    }

    /**
     * A copy that changes on its own, for the definition of a single gripper.
     */
    abstract AbstractParam<T> copy();

    /**
     * Stores the four values as given; none are compared with each other here.
     */
    final void set(T minValue, T maxValue, T defaultGripValue, T defaultReleaseValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultGripValue = defaultGripValue;
        this.defaultReleaseValue = defaultReleaseValue;
    }

    @Override
    public T getMinValue() {
        return minValue;
    }

    @Override
    public T getMaxValue() {
        return maxValue;
    }

    /**
     * RELEASE gives the release default; GRIP and UNDEFINED give the grip default.
     */
    @Override
    public T getDefaultValue(Operation operation) {
        // A null operation also gets the grip default.
        return operation == Operation.RELEASE ? defaultReleaseValue : defaultGripValue;
    }

    @Override
    public String getDataModelKey() {
        return dataModelKey;
    }

    @Override
    public String toString() {
        // Shaped like key[min, max, grip g, release r], using each value's own toString.
        return dataModelKey + "[" + minValue + ", " + maxValue + ", grip " + defaultGripValue + ", release " + defaultReleaseValue + "]";
    }
}
