// Stands in for the host program's Swing toolkit.
package com.ur.swing;

import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows elements of a list or combo box on a label.
 */
public interface RenderingStrategy {

    /** Sets the label's text (and icon) for the value. */
    void renderElement(JLabel label, JList<?> list, Object value);

    /** Whether the value is shown as an error. */
    boolean hasError(Object value);
}
