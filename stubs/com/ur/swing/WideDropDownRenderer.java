// Stands in for the host program's Swing toolkit.
package com.ur.swing;

import java.awt.Dimension;

import javax.accessibility.Accessible;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Widens a combo box's drop-down list to its widest element, up to a maximum width, so long
 * names are not cut.
 */
public class WideDropDownRenderer implements PopupMenuListener {

    private final RenderingStrategy renderingStrategy;
    private final int maximumWidth;

    public WideDropDownRenderer(RenderingStrategy renderingStrategy, int maximumWidth) {
        this.renderingStrategy = renderingStrategy;
        this.maximumWidth = maximumWidth;
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        if (!(e.getSource() instanceof JComboBox)) {
            return;
        }
        JComboBox<?> comboBox = (JComboBox<?>) e.getSource();
        Accessible child = comboBox.getUI().getAccessibleChild(comboBox, 0);
        if (!(child instanceof JPopupMenu) || !(child instanceof ComboPopup)
                || !(((JPopupMenu) child).getComponent(0) instanceof JScrollPane)) {
            return;
        }
        JList<?> list = ((ComboPopup) child).getList();
        JScrollPane scrollPane = (JScrollPane) ((JPopupMenu) child).getComponent(0);
        int width = comboBox.getWidth();
        JLabel label = new JLabel();
        for (int i = 0; i < comboBox.getItemCount(); i++) {
            Object item = comboBox.getItemAt(i);
            label.setText(String.valueOf(item));
            label.setIcon(null);
            if (item != null) {
                renderingStrategy.renderElement(label, list, item);
            }
            width = Math.max(width, label.getPreferredSize().width + scrollPane.getVerticalScrollBar().getPreferredSize().width + 10);
        }
        width = Math.min(width, Math.max(maximumWidth, comboBox.getWidth()));
        Dimension size = scrollPane.getPreferredSize();
        size.width = width;
        scrollPane.setPreferredSize(size);
        scrollPane.setMaximumSize(size);
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
