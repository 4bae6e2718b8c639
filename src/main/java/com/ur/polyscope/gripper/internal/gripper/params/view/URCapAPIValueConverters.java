package com.ur.polyscope.gripper.internal.gripper.params.view;

import com.ur.polyscope.gripper.internal.gripper.common.widgets.DoubleValueConverter;
import com.ur.polyscope.valueobjects.Force;
import com.ur.polyscope.valueobjects.Length;
import com.ur.polyscope.valueobjects.Pressure;
import com.ur.polyscope.valueobjects.Speed;

/**
 * Slider converters for the parameters, in the units gripper contributions work in: mm, mm/s, N
 * and Pa.
 */
public final class URCapAPIValueConverters {

    public static final DoubleValueConverter<Length> LENGTH_CONVERTER = new DoubleValueConverter<Length>() {
        @Override
        public double toDouble(Length value) {
            // Any stored unit is converted on the way out, so a 1 cm width gives 10 here.
            return value.getIn(Length.Unit.MM);
        }

        @Override
        public Length fromDouble(double value) {
            return Length.from(value, Length.Unit.MM);
        }
    };

    public static final DoubleValueConverter<Speed> SPEED_CONVERTER = new DoubleValueConverter<Speed>() {
        @Override
        public double toDouble(Speed value) {
            return value.getIn(Speed.Unit.MM_S);
        }

        @Override
        public Speed fromDouble(double value) {
            return Speed.from(value, Speed.Unit.MM_S);
        }
    };

    public static final DoubleValueConverter<Force> FORCE_CONVERTER = new DoubleValueConverter<Force>() {
        @Override
        public double toDouble(Force value) {
            return value.getIn(Force.Unit.N);
        }

        @Override
        public Force fromDouble(double value) {
            return Force.from(value, Force.Unit.N);
        }
    };

    public static final DoubleValueConverter<Pressure> PRESSURE_CONVERTER = new DoubleValueConverter<Pressure>() {
        @Override
        public double toDouble(Pressure value) {
            // A 1 kPa pressure gives 1000 here, its value in pascals.
            return value.getIn(Pressure.Unit.PA);
        }

        @Override
        public Pressure fromDouble(double value) {
            return Pressure.from(value, Pressure.Unit.PA);
        }
    };

    /**
     * The private constructor keeps the class to its static converters.
     */
    private URCapAPIValueConverters() {
    }
}
