// Stand-in for the host program: base of the immutable measured values, held in SI units; members as this bundle uses them.
package com.ur.polyscope.valueobjects;

public abstract class NumberValue<T extends NumberValue<T>> implements Comparable<T> {

    private final double siValue;

    protected NumberValue(double siValue) {
        this.siValue = siValue;
    }

    /**
     * The value in the SI unit of its quantity (m, m/s, N, Pa, kg, s).
     */
    public double asDouble() {
        return siValue;
    }

    @Override
    public int compareTo(T other) {
        return Double.compare(siValue, other.asDouble());
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass()
                && Double.compare(siValue, ((NumberValue<?>) other).siValue) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * getClass().hashCode() + Double.hashCode(siValue);
    }
}
