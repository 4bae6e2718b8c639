/*
 * Combines a label, a VOSlider and a NumberField into one control that edits a value object of
 * type T, keeping the slider and the text field in step. A change in either widget updates the
 * stored value and the other widget, and the listener of the widget being written is detached
 * during each sync so the write does not come back as a new event. update sets the range, which
 * also builds the range validator used by the text field's error strategy, then sets the value and
 * shows the control. Registered ChangeListeners are told after a text entry or after a slider drag
 * ends, but not after a programmatic update.
 */
package com.ur.polyscope.gripper.internal.gripper.params.view;

import com.ur.polyscope.gripper.internal.gripper.common.widgets.DoubleValueConverter;
import com.ur.polyscope.gripper.internal.gripper.common.widgets.VOSlider;
import com.ur.polyscope.valueobjects.NumberValue;
import com.ur.swing.FormBuilder;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberField;
import com.ur.swing.units.ValueConverter;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The children are never added to this component; doLayout places them directly in a FormBuilder,
 * and the enabled, visible and name overrides pass each change on to them.
 */
public final class Slider<T extends NumberValue<?>> extends JComponent {

    private final InputValidationFactory inputValidationFactory;
    private final ActionListener onTextChanged;
    private final ChangeListener onSliderChange;
    private final ValueConverter<String, T> valueConverter;

    private final JLabel label;
    private final VOSlider<T> valueAdjuster;
    private final NumberField numberField;

    /**
     * Null until the first setValueRange; while null, SliderValidationStrategy accepts any input.
     */
    private InputValidator<Double> validator;
    /**
     * Null until update or a user edit; the constructor passes this null initial value to the
     * slider.
     */
    private T value;

    public Slider(final String label, DoubleValueConverter<T> sliderValueConverter, ValueConverter<String, T> numberFieldConverter, InputValidationFactory inputValidationFactory) {
        this.inputValidationFactory = inputValidationFactory;
        valueConverter = numberFieldConverter;
        this.label = new JLabel(label);
        this.label.setFocusable(false);
        // Width is 120 when the default locale equals Locale.GERMAN or a plain "pl" locale, and
        // 100 otherwise; height is 0.
        this.label.setPreferredSize(desiredWidthFromLanguage());

        onSliderChange = new UpdateTextOnSliderChange();
        valueAdjuster = new VOSlider<>(sliderValueConverter);
        valueAdjuster.setValueObject(value);
        valueAdjuster.addChangeListener(onSliderChange);

        onTextChanged = new UpdateSliderWhenTextChanged();
        numberField = new NumberField(numberFieldConverter);
        numberField.addActionListener(onTextChanged);
        numberField.setUnitWidth(55);
        numberField.setColumns(7);
        numberField.setErrorValidationStrategy(new SliderValidationStrategy());
    }

    private Dimension desiredWidthFromLanguage() {
        if(Locale.getDefault().equals(Locale.GERMAN) || Locale.getDefault().equals(new Locale("pl")))
            return new Dimension(120, 0);

        return new Dimension(100, 0);
    }

    @Override
    public void setName(String name) {
        // Only the children are named, each with a prefix; for example, setName("Width") gives
        // "sliderWidth" and "numberFieldWidth".
        valueAdjuster.setName("slider" + name);
        numberField.setName("numberField" + name);
    }

    private void setValue(T value) {
        // A null value is ignored and the previous value stays.
        if (value == null) {
            return;
        }

        // Both listeners are detached so this programmatic write does not reach fireStateChanged;
        // the finally block reattaches them even if a setter throws.
        numberField.removeActionListener(onTextChanged);
        valueAdjuster.removeChangeListener(onSliderChange);
        try {
            this.value = value;
            numberField.setValue(value);
            valueAdjuster.setValueObject(value);
            // Re-checks the new value against the range set just before in update.
            numberField.forceValidation();
        } finally {
            numberField.addActionListener(onTextChanged);
            valueAdjuster.addChangeListener(onSliderChange);
        }
    }

    public T getValue() {
        return value;
    }

    private void setValueRange(T minimum, T maximum) {
        valueAdjuster.setValueRange(minimum, maximum);
        // Each bound is converted to GUI units, formatted with the converter's own format, and
        // given a dot as decimal separator so Double.parseDouble accepts it; for example, "12,5"
        // becomes "12.5". The validator bounds therefore match the displayed precision.
        String formattedMin = valueConverter.getFormat().format(Double.valueOf(valueConverter.fromModel(minimum))).replace(",", ".");
        String formattedMax = valueConverter.getFormat().format(Double.valueOf(valueConverter.fromModel(maximum))).replace(",", ".");
        double validatorMin = Double.parseDouble(formattedMin);
        double validatorMax = Double.parseDouble(formattedMax);

        // Negative input is allowed only when one of the bounds is negative.
        if (validatorMin < 0 || validatorMax < 0) {
            numberField.setMode(Mode.Standard);
        } else {
            numberField.setMode(Mode.PositiveNumbers);
        }
        validator = inputValidationFactory.createDoubleRangeValidator(validatorMin, validatorMax);
    }

    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        label.setEnabled(b);
        valueAdjuster.setEnabled(b);
        numberField.setEnabled(b);
    }

    private void fireStateChanged() {
        Object[] listeners = listenerList.getListenerList();

        // Swing's listenerList stores pairs as [class, listener, class, listener, ...]. The loop
        // steps back one pair at a time, so the most recently added listener is told first; with
        // two listeners the length is 4 and i takes the values 2 and 0.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {

            if (listeners[i] == ChangeListener.class) {
                ((ChangeListener) listeners[i + 1]).stateChanged(
                        new ChangeEvent(this));
            }
        }
    }

    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

    /**
     * Places the label, slider and number field in one row spanning 2, 4 and 2 columns.
     */
    public void doLayout(FormBuilder form) {
        form.component(label, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .component(valueAdjuster, FormBuilder.PanelConstraints.SPAN_4_COLUMNS)
                .component(numberField, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .end();
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        numberField.setVisible(visible);
        valueAdjuster.setVisible(visible);
        label.setVisible(visible);
    }

    public void update(T min, T max, T value) {
        // The range is set before the value, so the forced validation in setValue checks the new
        // bounds.
        setValueRange(min, max);
        setValue(value);
        setVisible(true);
    }

    class SliderValidationStrategy implements ValidationStrategy {

        private ValidationStrategy numberValidator = ValidationFactory.getNumberValidator();

        @Override
        public boolean isValid(String stringValue) {
            if (validator == null) {
                return true;
            }
            // Changes a comma to a dot here for the same reason as in setValueRange.
            stringValue = stringValue.replace(",", ".");
            if (numberValidator.isValid(stringValue)) {
                // The text is parsed to a model value and converted back to a GUI-unit double, the
                // same units as the validator bounds.
                Double doubleValue = Double.valueOf(valueConverter.fromModel(valueConverter.fromGui(stringValue)));
                return validator.isValid(doubleValue);
            }
            return false;
        }

        @Override
        public String getErrorMessage(String s) {
            s = s.replace(",", ".");
            // A syntax error is reported before the range check, and no message is given when no
            // range exists yet.
            if (!numberValidator.isValid(s)) {
                return numberValidator.getErrorMessage(s);
            }
            if (validator == null) {
                return "";
            }
            Double doubleValue = Double.valueOf(valueConverter.fromModel(valueConverter.fromGui(s)));
            return validator.getMessage(doubleValue);
        }
    }

    private class UpdateSliderWhenTextChanged implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            try {
                // The slider listener is detached so moving the slider does not write back into
                // the text field. If getValue throws NumberFormatException, value and the slider
                // stay unchanged and no event is fired.
                valueAdjuster.removeChangeListener(onSliderChange);
                try {
                    value = (T) numberField.getValue();
                    valueAdjuster.setValueObject(value);
                    fireStateChanged();
                } catch (NumberFormatException ignored) {
                }
            } finally {
                valueAdjuster.addChangeListener(onSliderChange);
            }
        }
    }

    private class UpdateTextOnSliderChange implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            // A disabled control ignores slider events, and so do events from any source other
            // than the slider itself.
            if (isEnabled()) {
                Object source = e.getSource();

                //Only react when the source is the UI slider itself;
                //calls from any other component are ignored.
                if (source == valueAdjuster) {
                    onSliderChanged();
                }
            }
        }

        private void onSliderChanged() {
            numberField.removeActionListener(onTextChanged);
            try {
                value = valueAdjuster.getValueObject();
                numberField.setValue(value);

                //Notify listeners only once the slider has stopped adjusting.
                if (!valueAdjuster.getValueIsAdjusting()) {
                    fireStateChanged();
                }
            } finally {
                numberField.addActionListener(onTextChanged);
            }
        }
    }
}
