// Stands in for the host program's Swing toolkit.
package com.ur.swing;

import com.ur.swing.number.NumberField;
import com.ur.swing.renderers.ElementCellRenderer;
import com.ur.swing.renderers.contributed.ContributedComboBoxRenderer;
import com.ur.swing.units.ValueConverter;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSeparator;

/**
 * Creates the toolkit's widgets. Its combo boxes show each element through the host's list
 * renderer (ElementCellRenderer) that supports it, and otherwise by its text.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class WidgetFactory {

    private final Collection<ElementCellRenderer> renderers;

    public WidgetFactory() {
        this(List.of());
    }

    public WidgetFactory(Collection<ElementCellRenderer> renderers) {
        this.renderers = renderers;
    }

    /** A button for the action, named after the action's "InternalName" value when it has one. */
    public JButton createButton(Action action) {
        JButton button = new JButton(action);
        Object internalName = action.getValue("InternalName");
        if (internalName != null) {
            button.setName(internalName.toString());
        }
        return button;
    }

    public ComboBox createComboBox() {
        ComboBox comboBox = new ComboBox();
        comboBox.setRenderer(new ContributedComboBoxRenderer(new RenderingStrategy() {
            @Override
            public void renderElement(JLabel label, JList<?> list, Object value) {
                ElementCellRenderer renderer = rendererOf(value);
                if (renderer != null) {
                    renderer.renderElement(label, list, value);
                }
            }

            @Override
            public boolean hasError(Object value) {
                ElementCellRenderer renderer = rendererOf(value);
                return renderer != null && renderer.hasError(value);
            }
        }));
        return comboBox;
    }

    private ElementCellRenderer rendererOf(Object value) {
        for (ElementCellRenderer renderer : renderers) {
            if (renderer.supportsType(value)) {
                return renderer;
            }
        }
        return null;
    }

    public JLabel createLabel(String text) {
        return new JLabel(text);
    }

    public JComponent createSeparator(Color color) {
        JSeparator separator = new JSeparator();
        separator.setForeground(color);
        return separator;
    }

    /** A number field that reports each committed value to the listener. */
    public NumberField createNumberField(ActionListener listener, ValueConverter<String, ?> converter) {
        NumberField field = new NumberField(converter);
        field.addActionListener(listener);
        return field;
    }
}
