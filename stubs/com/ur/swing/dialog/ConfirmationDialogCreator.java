// Stands in for the host program's Swing toolkit.
package com.ur.swing.dialog;

/**
 * Asks the user to confirm. The host supplies the implementation (a modal dialog on screen, or a
 * set answer where there is no screen).
 */
public interface ConfirmationDialogCreator {

    /**
     * Shows the message and waits for the answer.
     *
     * @return true when the user confirms, false when the user cancels
     */
    boolean showConfirmation(ConfirmationMessage message);
}
