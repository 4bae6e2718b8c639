// Stands in for the host program's Swing toolkit.
package com.ur.swing.renderers;

import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renders list elements of one type. Contributed to the host's list renderers.
 */
public interface ElementCellRenderer<T> {

    /** Whether this renderer handles the element. */
    boolean supportsType(Object element);

    void renderElement(JLabel label, JList source, T element);

    /** Whether the element is shown as an error. */
    boolean hasError(T element);
}
