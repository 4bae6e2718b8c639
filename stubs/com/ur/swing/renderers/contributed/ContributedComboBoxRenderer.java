// Stands in for the host program's Swing toolkit.
package com.ur.swing.renderers.contributed;

import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.RenderingStrategy;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renders combo box elements through a rendering strategy; elements in error get the error
 * colour.
 */
public class ContributedComboBoxRenderer extends DefaultListCellRenderer {

    private final RenderingStrategy renderingStrategy;

    public ContributedComboBoxRenderer(RenderingStrategy renderingStrategy) {
        this.renderingStrategy = renderingStrategy;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value != null) {
            renderingStrategy.renderElement(label, list, value);
            if (renderingStrategy.hasError(value)) {
                label.setForeground(DisplayMessageFactory.ERROR_COLOR.darker());
            }
        }
        return label;
    }
}
