// Stand-in for the host program: immutable length value that converts between its units; members as this bundle uses them.
package com.ur.polyscope.valueobjects;

public final class Length extends NumberValue<Length> implements com.ur.urcap.api.domain.value.simple.Length {

    public enum Unit {
        M(1.0),
        MM(1000.0);

        private final double perSi;

        Unit(double perSi) {
            this.perSi = perSi;
        }
    }

    private final double value;
    private final Unit unit;

    private Length(double value, Unit unit) {
        super(value / unit.perSi);
        this.value = value;
        this.unit = unit;
    }

    public static Length from(double value, Unit unit) {
        return new Length(value, unit);
    }

    public static Length from(double value, com.ur.urcap.api.domain.value.simple.Length.Unit unit) {
        return from(value, Unit.valueOf(unit.name()));
    }

    public double getIn(Unit unit) {
        return unit == this.unit ? value : asDouble() * unit.perSi;
    }

    @Override
    public double getAs(com.ur.urcap.api.domain.value.simple.Length.Unit unit) {
        return getIn(Unit.valueOf(unit.name()));
    }

    @Override
    public String toString() {
        return asDouble() + " m";
    }
}
