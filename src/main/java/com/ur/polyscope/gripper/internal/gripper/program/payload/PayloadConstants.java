/*
 * Marks "no payload" with a mass of positive infinity in kilograms and offers shared empty and
 * zero-mass payloads. It also has helpers that test a mass for that marker and format a mass with
 * the shared weight converter's format and unit.
 */
package com.ur.polyscope.gripper.internal.gripper.program.payload;

import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.units.ValueConverter;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.value.simple.Mass;

public final class PayloadConstants {

    private PayloadConstants() {
    }

    public final static ValueConverter<String, Weight> MASS_CONVERTER = UnitsValueConverterFactory.getWeightConverter();

    public static final double EMPTY_PAYLOAD_WEIGHT = Double.POSITIVE_INFINITY;

    public final static Mass EMPTY_MASS = com.ur.polyscope.valueobjects.Weight.from(Double.POSITIVE_INFINITY, Mass.Unit.KG);

    public final static Payload EMPTY = new PayloadWithMassOnly(EMPTY_MASS);

    public final static Payload ZERO = new PayloadWithMassOnly(com.ur.polyscope.valueobjects.Weight.from(0.0, Mass.Unit.KG));

    /**
     * Null and an infinite kilogram value both count as empty. Any finite value, zero included,
     * does not.
     */
    public static boolean isEmpty(Mass mass) {
        if (mass == null) {
            return true;
        }

        double massInKg = mass.getAs(Mass.Unit.KG);

        if (massInKg == Double.POSITIVE_INFINITY) {
            return true;
        }

        return false;
    }

    public static String getProgramTreeValue(Mass payloadMass) {
        if (isEmpty(payloadMass)) {
            return "";
        }

        // A non-empty mass must be a Weight here, or this cast throws ClassCastException.
        String formattedMass = PayloadConstants.getMassString((com.ur.polyscope.valueobjects.Weight) payloadMass);

        return formattedMass + " " + PayloadConstants.MASS_CONVERTER.getUnit();
    }

    public static String getMassString(com.ur.polyscope.valueobjects.Weight mass) {
        // Converts to the display unit as text, parses it back and reformats it. A whole value
        // shown as "2.000" or "2,000" then drops the suffix and becomes "2", so both decimal
        // separators are handled.
        String massText = PayloadConstants.MASS_CONVERTER.getFormat().format(Double.parseDouble(PayloadConstants.MASS_CONVERTER.fromModel(mass)));

        if (massText.endsWith(".000")) {
            return massText.replace(".000", "");
        }

        if (massText.endsWith(",000")) {
            return massText.replace(",000", "");
        }

        return massText;
    }

}
