// Stands in for the host program's Swing toolkit.
package com.ur.swing.number;

import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.units.ValueConverter;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field for a number in the converter's display unit, which it shows to the right of the
 * text. The text is checked by the error strategies (error colour, not committed) and the
 * warning strategies (warning colour, committed). Enter commits the text to the action listeners.
 */
public class NumberField extends JTextField {

    private final ValueConverter<String, Object> converter;
    private final boolean allowEmpty;
    private List<ValidationStrategy> errorStrategies = Collections.emptyList();
    private List<ValidationStrategy> warningStrategies = Collections.emptyList();
    private Mode mode = Mode.Standard;
    private NumberFormat format;
    private boolean allowToolTip = true;
    private int unitWidth;

    public NumberField(ValueConverter<String, ?> converter) {
        this(converter, false);
    }

    /**
     * @param allowEmpty whether Enter on blank text commits an empty value (null) even when the
     *                   error strategies reject it
     */
    @SuppressWarnings("unchecked")
    public NumberField(ValueConverter<String, ?> converter, boolean allowEmpty) {
        this.converter = (ValueConverter<String, Object>) converter;
        this.allowEmpty = allowEmpty;
        if (getDocument() instanceof AbstractDocument) {
            ((AbstractDocument) getDocument()).setDocumentFilter(new ModeFilter());
        }
        getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                showValidation();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                showValidation();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    /** Shows the model value in the display unit and format; null shows blank text. */
    public void setValue(Object value) {
        setText(value == null ? "" : format(converter.fromModel(value)));
        forceValidation();
    }

    /** The model value of the text, or null when the text is blank or not a number. */
    public Object getValue() {
        String text = getText().trim();
        if (text.isEmpty()) {
            return null;
        }
        Double number = parse(text);
        return number == null ? null : converter.fromGui(String.valueOf(number));
    }

    public void setErrorValidationStrategy(ValidationStrategy... strategies) {
        errorStrategies = Arrays.asList(strategies.clone());
        showValidation();
    }

    public void setWarningValidationStrategy(ValidationStrategy... strategies) {
        warningStrategies = Arrays.asList(strategies.clone());
        showValidation();
    }

    /** Checks the current text again and shows the result. */
    public void forceValidation() {
        showValidation();
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** The format of shown values; by default the converter's. */
    public void setFormat(NumberFormat format) {
        this.format = format;
    }

    public void setAllowToolTip(boolean allowToolTip) {
        this.allowToolTip = allowToolTip;
        if (!allowToolTip) {
            setToolTipText(null);
        }
    }

    /** Reserves the given width at the right for the unit. */
    public void setUnitWidth(int unitWidth) {
        this.unitWidth = unitWidth;
        setBorder(BorderFactory.createCompoundBorder(getBorder(), BorderFactory.createEmptyBorder(0, 0, 0, unitWidth)));
    }

    @Override
    protected void fireActionPerformed() {
        boolean valid = showValidation();
        if (valid || (allowEmpty && getText().trim().isEmpty())) {
            super.fireActionPerformed();
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        String unit = converter == null ? null : converter.getUnit();
        if (unitWidth > 0 && unit != null) {
            FontMetrics metrics = g.getFontMetrics(getFont());
            g.setColor(getForeground());
            g.drawString(unit, getWidth() - getInsets().right + 4,
                    (getHeight() + metrics.getAscent() - metrics.getDescent()) / 2);
        }
    }

    /** Colours the field by the checks of its text; returns false when an error check fails. */
    private boolean showValidation() {
        if (converter == null) {
            return true; // still being constructed
        }
        String text = getText();
        ValidationStrategy error = firstFailing(errorStrategies, text);
        ValidationStrategy warning = error == null ? firstFailing(warningStrategies, text) : null;
        Color color = DisplayMessageFactory.OK_COLOR;
        String message = null;
        if (error != null) {
            color = DisplayMessageFactory.ERROR_COLOR;
            message = error.getErrorMessage(text);
        } else if (warning != null) {
            color = DisplayMessageFactory.WARNING_COLOR;
            message = warning.getErrorMessage(text);
        }
        setBackground(color);
        setToolTipText(allowToolTip ? message : null);
        return error == null;
    }

    private static ValidationStrategy firstFailing(List<ValidationStrategy> strategies, String text) {
        for (ValidationStrategy strategy : strategies) {
            if (!strategy.isValid(text)) {
                return strategy;
            }
        }
        return null;
    }

    private NumberFormat displayFormat() {
        return format != null ? format : converter.getFormat();
    }

    private String format(String guiValue) {
        NumberFormat displayFormat = displayFormat();
        if (displayFormat == null || guiValue == null) {
            return guiValue;
        }
        try {
            return displayFormat.format(Double.parseDouble(guiValue));
        } catch (NumberFormatException e) {
            return guiValue;
        }
    }

    private Double parse(String text) {
        NumberFormat displayFormat = displayFormat();
        if (displayFormat != null) {
            ParsePosition position = new ParsePosition(0);
            Number number = displayFormat.parse(text, position);
            if (number != null && position.getIndex() == text.length()) {
                return number.doubleValue();
            }
        }
        try {
            return Double.parseDouble(text.replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Drops typed minus signs in {@link Mode#PositiveNumbers} mode. */
    private final class ModeFilter extends DocumentFilter {

        @Override
        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
            super.insertString(fb, offset, filter(text), attr);
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            super.replace(fb, offset, length, filter(text), attrs);
        }

        private String filter(String text) {
            return text == null || mode != Mode.PositiveNumbers ? text : text.replace("-", "");
        }
    }
}
