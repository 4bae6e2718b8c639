// Stands in for the host program's Swing toolkit.
package com.ur.swing;

import javax.swing.JPanel;

/**
 * A panel shown for one object at a time: enter gives it the object, exit takes it back.
 */
public class CardPanel extends JPanel {

    private Object argument;

    public void enter(Object argument) {
        this.argument = argument;
    }

    /** Leaves the card and returns the object it was entered with. */
    public Object exit() {
        Object entered = argument;
        argument = null;
        return entered;
    }
}
