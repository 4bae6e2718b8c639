// Stands in for the host program's Swing toolkit.
package com.ur.swing;

import java.awt.Color;

/**
 * Background colours that show the state of an input.
 */
public final class DisplayMessageFactory {

    public static final Color OK_COLOR = Color.WHITE;
    public static final Color WARNING_COLOR = new Color(255, 235, 150);
    public static final Color ERROR_COLOR = new Color(255, 170, 170);

    private DisplayMessageFactory() {
    }
}
