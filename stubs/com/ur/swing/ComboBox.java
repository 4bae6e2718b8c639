// Stands in for the host program's Swing toolkit.
package com.ur.swing;

import javax.swing.JComboBox;

/**
 * The toolkit's combo box.
 */
@SuppressWarnings({"rawtypes", "serial"})
public class ComboBox extends JComboBox {

    public ComboBox() {
        super();
    }
}
