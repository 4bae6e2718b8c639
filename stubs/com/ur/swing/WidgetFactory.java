// Stands in for the host program's Swing toolkit.
package com.ur.swing;

import com.ur.swing.number.NumberField;
import com.ur.swing.units.ValueConverter;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;

/**
 * Creates the toolkit's widgets.
 */
public class WidgetFactory {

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
        return new ComboBox();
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
