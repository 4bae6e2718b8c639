// Stand-in for the host program: immutable time value that converts between its units; members as this bundle uses them.
package com.ur.polyscope.valueobjects;

public final class Time extends NumberValue<Time> implements com.ur.urcap.api.domain.value.simple.Time {

    public enum Unit {
        SECONDS(1.0),
        MILLISECONDS(1000.0);

        private final double perSi;

        Unit(double perSi) {
            this.perSi = perSi;
        }
    }

    private final double value;
    private final Unit unit;

    private Time(double value, Unit unit) {
        super(value / unit.perSi);
        this.value = value;
        this.unit = unit;
    }

    public static Time from(double value, Unit unit) {
        return new Time(value, unit);
    }

    public static Time from(double value, com.ur.urcap.api.domain.value.simple.Time.Unit unit) {
        return from(value, toUnit(unit));
    }

    public double getIn(Unit unit) {
        return unit == this.unit ? value : asDouble() * unit.perSi;
    }

    @Override
    public double getAs(com.ur.urcap.api.domain.value.simple.Time.Unit unit) {
        return getIn(toUnit(unit));
    }

    private static Unit toUnit(com.ur.urcap.api.domain.value.simple.Time.Unit unit) {
        switch (unit) {
            case S:
                return Unit.SECONDS;
            default:
                throw new IllegalArgumentException("Unsupported time unit " + unit);
        }
    }

    @Override
    public String toString() {
        return asDouble() + " s";
    }
}
