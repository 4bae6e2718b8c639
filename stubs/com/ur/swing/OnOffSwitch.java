// Stands in for the host program's Swing toolkit.
package com.ur.swing;

import javax.swing.JToggleButton;

/**
 * A two-state switch.
 */
public class OnOffSwitch extends JToggleButton {

    public OnOffSwitch() {
        super();
    }
}
