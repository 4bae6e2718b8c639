// Stands in for the host program's Swing toolkit.
package com.ur.swing;

import javax.swing.Action;

/**
 * An action whose button is styled by the "Function" value it holds.
 */
public interface ActionDefinition extends Action {

    enum Function {
        SECONDARY
    }
}
