// Stands in for the host program's Swing toolkit.
package com.ur.swing.renderers.contributed;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model for elements that are shown with a {@link ContributedComboBoxRenderer}.
 */
public class ContributedComboBoxModel extends DefaultComboBoxModel<Object> {
}
