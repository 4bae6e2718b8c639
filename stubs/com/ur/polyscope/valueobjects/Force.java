// Stand-in for the host program: immutable force value that converts between its units; members as this bundle uses them.
package com.ur.polyscope.valueobjects;

public final class Force extends NumberValue<Force> implements com.ur.urcap.api.domain.value.simple.Force {

    public enum Unit {
        N(1.0);

        private final double perSi;

        Unit(double perSi) {
            this.perSi = perSi;
        }
    }

    private final double value;
    private final Unit unit;

    private Force(double value, Unit unit) {
        super(value / unit.perSi);
        this.value = value;
        this.unit = unit;
    }

    public static Force from(double value, Unit unit) {
        return new Force(value, unit);
    }

    public static Force from(double value, com.ur.urcap.api.domain.value.simple.Force.Unit unit) {
        return from(value, Unit.valueOf(unit.name()));
    }

    public double getIn(Unit unit) {
        return unit == this.unit ? value : asDouble() * unit.perSi;
    }

    @Override
    public double getAs(com.ur.urcap.api.domain.value.simple.Force.Unit unit) {
        return getIn(Unit.valueOf(unit.name()));
    }

    @Override
    public String toString() {
        return asDouble() + " N";
    }
}
