// Stands in for the host program's Swing toolkit.
package com.ur.swing;

import javax.swing.AbstractAction;

/**
 * Base of the actions given to the widget factory. The "InternalName" value names the widget.
 */
public abstract class AbstractActionDefinition extends AbstractAction implements ActionDefinition {
}
