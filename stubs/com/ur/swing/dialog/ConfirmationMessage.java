// Stands in for the host program's Swing toolkit.
package com.ur.swing.dialog;

/**
 * The texts of a confirmation dialog: title, message and the labels of its two buttons.
 */
public class ConfirmationMessage {

    private final String title;
    private final String message;
    private final String confirmText;
    private final String cancelText;

    public ConfirmationMessage(String title, String message, String confirmText, String cancelText) {
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }
}
