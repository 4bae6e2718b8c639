// Stand-in for the host program: immutable speed value that converts between its units; members as this bundle uses them.
package com.ur.polyscope.valueobjects;

public final class Speed extends NumberValue<Speed> implements com.ur.urcap.api.domain.value.simple.Speed {

    public enum Unit {
        M_S(1.0),
        MM_S(1000.0);

        private final double perSi;

        Unit(double perSi) {
            this.perSi = perSi;
        }
    }

    private final double value;
    private final Unit unit;

    private Speed(double value, Unit unit) {
        super(value / unit.perSi);
        this.value = value;
        this.unit = unit;
    }

    public static Speed from(double value, Unit unit) {
        return new Speed(value, unit);
    }

    public static Speed from(double value, com.ur.urcap.api.domain.value.simple.Speed.Unit unit) {
        return from(value, Unit.valueOf(unit.name()));
    }

    public double getIn(Unit unit) {
        return unit == this.unit ? value : asDouble() * unit.perSi;
    }

    @Override
    public double getAs(com.ur.urcap.api.domain.value.simple.Speed.Unit unit) {
        return getIn(Unit.valueOf(unit.name()));
    }

    @Override
    public String toString() {
        return asDouble() + " m/s";
    }
}
