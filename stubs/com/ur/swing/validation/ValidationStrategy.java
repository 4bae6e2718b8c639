// Stands in for the host program's Swing toolkit.
package com.ur.swing.validation;

/**
 * Checks the text of an input field.
 */
public interface ValidationStrategy {

    boolean isValid(String text);

    String getErrorMessage(String text);

    /**
     * Valid when all its strategies are valid; the message is the one of the first strategy that
     * fails.
     */
    class Composite implements ValidationStrategy {

        private final ValidationStrategy[] strategies;

        public Composite(ValidationStrategy... strategies) {
            this.strategies = strategies.clone();
        }

        @Override
        public boolean isValid(String text) {
            return firstFailing(text) == null;
        }

        @Override
        public String getErrorMessage(String text) {
            ValidationStrategy failing = firstFailing(text);
            return failing == null ? "" : failing.getErrorMessage(text);
        }

        private ValidationStrategy firstFailing(String text) {
            for (ValidationStrategy strategy : strategies) {
                if (!strategy.isValid(text)) {
                    return strategy;
                }
            }
            return null;
        }
    }
}
