// Stand-in for the host program: immutable weight value that converts between its units; members as this bundle uses them.
package com.ur.polyscope.valueobjects;

public final class Weight extends NumberValue<Weight> implements com.ur.urcap.api.domain.value.simple.Mass {

    public enum Unit {
        SI(1.0),
        KG(1.0);

        private final double perSi;

        Unit(double perSi) {
            this.perSi = perSi;
        }
    }

    private final double value;
    private final Unit unit;

    private Weight(double value, Unit unit) {
        super(value / unit.perSi);
        this.value = value;
        this.unit = unit;
    }

    public static Weight from(double value, Unit unit) {
        return new Weight(value, unit);
    }

    public static Weight from(double value, com.ur.urcap.api.domain.value.simple.Mass.Unit unit) {
        return from(value, Unit.valueOf(unit.name()));
    }

    public double getIn(Unit unit) {
        return unit == this.unit ? value : asDouble() * unit.perSi;
    }

    @Override
    public double getAs(com.ur.urcap.api.domain.value.simple.Mass.Unit unit) {
        return getIn(Unit.valueOf(unit.name()));
    }

    @Override
    public String toString() {
        return asDouble() + " kg";
    }
}
