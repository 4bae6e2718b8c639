// Stands in for the host program's Swing toolkit.
package com.ur.swing.units;

import java.text.NumberFormat;

/**
 * Converts between the value shown in a widget (G) and the model value (M).
 */
public interface ValueConverter<G, M> {

    /** Returns the GUI form of a model value, in the display unit. */
    G fromModel(M value);

    /** Returns the model value of a GUI value given in the display unit. */
    M fromGui(G value);

    /** The format used to show GUI values. */
    NumberFormat getFormat();

    /** The display unit, e.g. "mm". */
    String getUnit();
}
