// Stand-in for the host program: a driver's custom user inputs, their values kept in the installation's DataModel.
package com.ur.polyscope.host.installation;

import com.ur.polyscope.installation.urcap.proxy.Defined;
import com.ur.polyscope.installation.urcap.proxy.Updatable;
import com.ur.urcap.api.contribution.driver.general.userinput.CustomUserInputConfiguration;
import com.ur.urcap.api.contribution.driver.general.userinput.UserInput;
import com.ur.urcap.api.contribution.driver.general.userinput.ValueChangedListener;
import com.ur.urcap.api.contribution.driver.general.userinput.enterableinput.StringUserInput;
import com.ur.urcap.api.contribution.driver.general.userinput.selectableinput.BooleanUserInput;
import com.ur.urcap.api.contribution.driver.general.userinput.selectableinput.ElementResolver;
import com.ur.urcap.api.contribution.driver.general.userinput.selectableinput.PreselectedComboBoxUserInput;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/**
 * Keeps the description, texts, fillers and inputs in the order they were registered. Each input
 * stores its value under its id in the DataModel and tells its listener; the configuration is
 * defined while every input's value is valid.
 */
public class HostUserInputConfiguration implements CustomUserInputConfiguration, Defined, Updatable {

    private final DataModel model;
    private final List<Object> entries = new ArrayList<>();
    private String descriptionText = "";
    private Runnable changeListener = () -> { };

    public HostUserInputConfiguration(DataModel model) {
        this.model = model;
    }

    @Override
    public void setDescriptionText(String text) {
        descriptionText = text;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    @Override
    public void addText(String label, String text) {
        entries.add(new Text(label, null, text));
    }

    @Override
    public void addText(String label, Icon icon, String text) {
        entries.add(new Text(label, icon, text));
    }

    @Override
    public void addFiller() {
        entries.add(new Filler());
    }

    @Override
    public BooleanUserInput registerBooleanInput(String id, String label, boolean defaultValue) {
        return add(new BooleanInput(id, label, defaultValue));
    }

    @Override
    public StringUserInput registerStringInput(String id, String label, String defaultValue) {
        return add(new StringInput(id, label, defaultValue));
    }

    @Override
    public UserInput<Integer> registerIntegerInput(String id, String label, String suffix, int defaultValue, int minValue, int maxValue) {
        return add(new IntegerInput(id, label, suffix, defaultValue, minValue, maxValue));
    }

    @Override
    public <T> PreselectedComboBoxUserInput<T> registerPreselectedComboBoxInput(String id, String label, T defaultValue, List<T> elements, ElementResolver<T> elementResolver) {
        return add(new ComboBoxInput<T>(id, label, defaultValue, elements, elementResolver));
    }

    private <I extends Input<?>> I add(I input) {
        entries.add(input);
        return input;
    }

    /** Texts, fillers and inputs in registration order. */
    public List<Object> getEntries() {
        return new ArrayList<>(entries);
    }

    public Input<?> getInput(String id) {
        for (Object entry : entries) {
            if (entry instanceof Input && ((Input<?>) entry).getId().equals(id)) {
                return (Input<?>) entry;
            }
        }
        return null;
    }

    void setChangeListener(Runnable changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public boolean isDefined() {
        for (Object entry : entries) {
            if (entry instanceof Input && !((Input<?>) entry).isValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells the listener of each input whose value the DataModel holds (a value entered before the
     * node was created again) that value, as when the user entered it.
     */
    @Override
    public void update() {
        for (Object entry : entries) {
            if (entry instanceof Input && model.isSet(((Input<?>) entry).getId())) {
                ((Input<?>) entry).notifyListener();
            }
        }
        changeListener.run();
    }

    public static final class Text {
        public final String label;
        public final Icon icon;
        public final String text;

        Text(String label, Icon icon, String text) {
            this.label = label;
            this.icon = icon;
            this.text = text;
        }
    }

    public static final class Filler {
    }

    /** An input whose value lives in the DataModel under its id. */
    public abstract class Input<T> implements UserInput<T> {
        private final String id;
        private final String label;
        protected final T defaultValue;
        private ValueChangedListener<T> listener;

        Input(String id, String label, T defaultValue) {
            this.id = id;
            this.label = label;
            this.defaultValue = defaultValue;
        }

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        @Override
        public void setValueChangedListener(ValueChangedListener<T> listener) {
            this.listener = listener;
        }

        public T getValue() {
            return model.isSet(id) ? read() : defaultValue;
        }

        /** Stores the value the user entered and tells the driver. */
        public void setValue(T value) {
            write(value);
            notifyListener();
            changeListener.run();
        }

        /** Enters the value as typed text; text that is not a value of this input is refused. */
        public void enter(String text) {
            setValue(parse(text));
        }

        public String getErrorMessage() {
            return null;
        }

        public boolean isValid() {
            return getErrorMessage() == null;
        }

        void notifyListener() {
            if (listener != null) {
                listener.onValueChanged(getValue());
            }
        }

        abstract T read();

        abstract void write(T value);

        abstract T parse(String text);
    }

    public final class BooleanInput extends Input<Boolean> implements BooleanUserInput {
        BooleanInput(String id, String label, boolean defaultValue) {
            super(id, label, defaultValue);
        }

        @Override
        Boolean read() {
            return model.get(getId(), defaultValue.booleanValue());
        }

        @Override
        void write(Boolean value) {
            model.set(getId(), value.booleanValue());
        }

        @Override
        Boolean parse(String text) {
            return Boolean.valueOf(text.trim());
        }
    }

    public final class StringInput extends Input<String> implements StringUserInput {
        private InputValidator<String> validator;

        StringInput(String id, String label, String defaultValue) {
            super(id, label, defaultValue);
        }

        @Override
        public void setErrorValidator(InputValidator<String> validator) {
            this.validator = validator;
            changeListener.run();
        }

        @Override
        public String getErrorMessage() {
            String value = getValue();
            return validator == null || validator.isValid(value) ? null : validator.getMessage(value);
        }

        @Override
        String read() {
            return model.get(getId(), defaultValue);
        }

        @Override
        void write(String value) {
            model.set(getId(), value);
        }

        @Override
        String parse(String text) {
            return text;
        }
    }

    public final class IntegerInput extends Input<Integer> {
        private final String suffix;
        private final int minValue;
        private final int maxValue;

        IntegerInput(String id, String label, String suffix, int defaultValue, int minValue, int maxValue) {
            super(id, label, defaultValue);
            this.suffix = suffix;
            this.minValue = minValue;
            this.maxValue = maxValue;
        }

        public String getSuffix() {
            return suffix;
        }

        @Override
        public String getErrorMessage() {
            int value = getValue();
            return value >= minValue && value <= maxValue ? null
                    : "The value must be between " + minValue + " and " + maxValue;
        }

        @Override
        Integer read() {
            return model.get(getId(), defaultValue.intValue());
        }

        /** A value outside the range is refused; one read from the DataModel may still be outside. */
        @Override
        void write(Integer value) {
            if (value < minValue || value > maxValue) {
                throw new IllegalArgumentException("The value must be between " + minValue + " and " + maxValue);
            }
            model.set(getId(), value.intValue());
        }

        @Override
        Integer parse(String text) {
            return Integer.valueOf(text.trim());
        }
    }

    /** Stores the id of the chosen element (ElementResolver), so the choice survives a reload. */
    public final class ComboBoxInput<T> extends Input<T> implements PreselectedComboBoxUserInput<T> {
        private final List<T> elements;
        private final ElementResolver<T> resolver;

        ComboBoxInput(String id, String label, T defaultValue, List<T> elements, ElementResolver<T> resolver) {
            super(id, label, defaultValue);
            this.elements = new ArrayList<>(elements);
            this.resolver = resolver;
        }

        public List<T> getElements() {
            return new ArrayList<>(elements);
        }

        @Override
        T read() {
            T element = parse(model.get(getId(), ""));
            return element == null ? defaultValue : element;
        }

        @Override
        void write(T value) {
            if (!elements.contains(value)) {
                throw new IllegalArgumentException("Not an element of " + getId() + ": " + value);
            }
            model.set(getId(), resolver.getId(value));
        }

        @Override
        T parse(String elementId) {
            for (T element : elements) {
                if (resolver.getId(element).equals(elementId)) {
                    return element;
                }
            }
            return null;
        }
    }
}
