// Stands in for the host program's Swing toolkit.
package com.ur.swing.validation;

/**
 * Common validation strategies for number fields. A comma is read as a decimal point.
 */
public final class ValidationFactory {

    private ValidationFactory() {
    }

    /** Valid when the text is a finite number. */
    public static ValidationStrategy getNumberValidator() {
        return new ValidationStrategy() {
            @Override
            public boolean isValid(String text) {
                return parse(text) != null;
            }

            @Override
            public String getErrorMessage(String text) {
                return "Not a valid number";
            }
        };
    }

    /** Valid when the text is a number from min to max, both included; else shows the message. */
    public static ValidationStrategy getRangeValidator(final double min, final double max, final String message) {
        return new ValidationStrategy() {
            @Override
            public boolean isValid(String text) {
                Double value = parse(text);
                return value != null && value >= min && value <= max;
            }

            @Override
            public String getErrorMessage(String text) {
                return message;
            }
        };
    }

    /** The number in the text, or null when it holds none. */
    static Double parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            double value = Double.parseDouble(text.trim().replace(',', '.'));
            return Double.isNaN(value) || Double.isInfinite(value) ? null : value;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
