// Stands in for the host program's Swing toolkit.
package com.ur.swing.validation;

/**
 * Accepts numbers from min to max, both included. Blank text is accepted only when the
 * validator allows it to be empty.
 */
public class AutoCorrectionValidator implements ValidationStrategy {

    private final double min;
    private final double max;
    private final boolean canBeEmpty;
    private final String message;

    public AutoCorrectionValidator(double min, double max, boolean canBeEmpty, String message) {
        this.min = min;
        this.max = max;
        this.canBeEmpty = canBeEmpty;
        this.message = message;
    }

    @Override
    public boolean isValid(String text) {
        if (text == null || text.trim().isEmpty()) {
            return canBeEmpty;
        }
        Double value = ValidationFactory.parse(text);
        return value != null && value >= min && value <= max;
    }

    @Override
    public String getErrorMessage(String text) {
        return message;
    }
}
