// Stands in for the host program's Swing toolkit.
package com.ur.swing;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * Fonts derived from the look and feel's label font.
 */
public class URFontFactory {

    public enum Style {
        BOLD(Font.BOLD);

        private final int awtStyle;

        Style(int awtStyle) {
            this.awtStyle = awtStyle;
        }
    }

    public enum Size {
        MAIN_HEADING_SIZE(8f);

        /** Points added to the base font size. */
        private final float increase;

        Size(float increase) {
            this.increase = increase;
        }
    }

    public Font getRelativeFont(Style style, Size size) {
        Font base = UIManager.getFont("Label.font");
        if (base == null) {
            base = new Font(Font.DIALOG, Font.PLAIN, 12);
        }
        return base.deriveFont(style.awtStyle, base.getSize2D() + size.increase);
    }
}
