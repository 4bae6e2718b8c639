// Stand-in for the host program: converters between value objects and their text in the display unit; members as this bundle uses them.
package com.ur.polyscope.valueobjects.converters;

import com.ur.polyscope.valueobjects.Force;
import com.ur.polyscope.valueobjects.Length;
import com.ur.polyscope.valueobjects.Pressure;
import com.ur.polyscope.valueobjects.Speed;
import com.ur.polyscope.valueobjects.Time;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.units.ValueConverter;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.function.DoubleFunction;
import java.util.function.ToDoubleFunction;

/**
 * fromModel gives the plain number in the display unit (Double.toString form); fromGui reads
 * that form or text in the locale's format, with or without the unit after it.
 */
public final class UnitsValueConverterFactory {

    private UnitsValueConverterFactory() {
    }

    public static ValueConverter<String, Length> getLengthConverter() {
        return new UnitConverter<>("mm", "0.0", v -> Length.from(v, Length.Unit.MM), l -> l.getIn(Length.Unit.MM));
    }

    public static ValueConverter<String, Speed> getSpeedConverter() {
        return new UnitConverter<>("mm/s", "0.0", v -> Speed.from(v, Speed.Unit.MM_S), s -> s.getIn(Speed.Unit.MM_S));
    }

    public static ValueConverter<String, Force> getForceConverter() {
        return new UnitConverter<>("N", "0.0", v -> Force.from(v, Force.Unit.N), f -> f.getIn(Force.Unit.N));
    }

    public static ValueConverter<String, Pressure> getPressureConverter() {
        return new UnitConverter<>("Pa", "0.0", v -> Pressure.from(v, Pressure.Unit.PA), p -> p.getIn(Pressure.Unit.PA));
    }

    public static ValueConverter<String, Weight> getWeightConverter() {
        return new UnitConverter<>("kg", "0.000", v -> Weight.from(v, Weight.Unit.KG), w -> w.getIn(Weight.Unit.KG));
    }

    /**
     * @param showUnit whether the converter names its unit (seconds) for display
     */
    public static ValueConverter<String, Time> getTimeConverter(boolean showUnit) {
        return new UnitConverter<>(showUnit ? "s" : "", "0.0", v -> Time.from(v, Time.Unit.SECONDS), t -> t.getIn(Time.Unit.SECONDS));
    }

    private static final class UnitConverter<T> implements ValueConverter<String, T> {

        private final String unit;
        private final DecimalFormat format;
        private final DoubleFunction<T> toModel;
        private final ToDoubleFunction<T> toNumber;

        UnitConverter(String unit, String pattern, DoubleFunction<T> toModel, ToDoubleFunction<T> toNumber) {
            this.unit = unit;
            this.format = new DecimalFormat(pattern);
            this.format.setRoundingMode(RoundingMode.HALF_UP);
            this.toModel = toModel;
            this.toNumber = toNumber;
        }

        @Override
        public String fromModel(T value) {
            return value == null ? "" : Double.toString(toNumber.applyAsDouble(value));
        }

        /**
         * Throws NumberFormatException for text that is not a number.
         */
        @Override
        public T fromGui(String text) {
            if (text == null) {
                throw new NumberFormatException("null");
            }
            String number = text.trim();
            if (!unit.isEmpty() && number.endsWith(unit)) {
                number = number.substring(0, number.length() - unit.length()).trim();
            }
            try {
                return toModel.apply(Double.parseDouble(number));
            } catch (NumberFormatException e) {
                ParsePosition position = new ParsePosition(0);
                Number parsed = format.parse(number, position);
                if (parsed == null || number.isEmpty() || position.getIndex() != number.length()) {
                    throw new NumberFormatException("Not a number: '" + text + "'");
                }
                return toModel.apply(parsed.doubleValue());
            }
        }

        @Override
        public NumberFormat getFormat() {
            return (NumberFormat) format.clone();
        }

        @Override
        public String getUnit() {
            return unit;
        }
    }
}
