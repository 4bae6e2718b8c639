// Stand-in for the host program: lenient parsing of primitive values; members as this bundle uses them.
package com.ur.lang;

public final class PrimitiveUtils {

    private PrimitiveUtils() {
    }

    /**
     * Parses the text as a double, accepting a comma as decimal separator; text that is null or
     * not a number gives the default.
     */
    public static double parseDouble(String text, double defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(text.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
