// Stands in for the host program's Swing toolkit.
package com.ur.swing.g5;

import java.awt.Color;

/**
 * Colours of the host's look and feel.
 */
public final class G5LookAndFeel {

    /** Colour of the separators between the sections of a card. */
    public static final Color BETWEEN_CARD_COLOR = new Color(204, 204, 204);

    private G5LookAndFeel() {
    }
}
