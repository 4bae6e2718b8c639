/*
 * Builds one Slider per parameter from its definition, two converters and the shared validation
 * factory. It names the slider by the data model key, wires its changes to the parameter's setter
 * and adds its row to the form builder passed in at construction. A missing definition produces no
 * slider, so rows are laid out only for registered parameters.
 */
package com.ur.polyscope.gripper.internal.gripper.params.view;

import com.ur.polyscope.gripper.internal.gripper.common.widgets.DoubleValueConverter;
import com.ur.polyscope.gripper.internal.gripper.params.Param;
import com.ur.polyscope.gripper.internal.gripper.params.ParamSetter;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.polyscope.gripper.resource.internal.impl.TextResourceImpl;
import com.ur.polyscope.valueobjects.NumberValue;
import com.ur.swing.FormBuilder;
import com.ur.swing.units.ValueConverter;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;

import java.util.Locale;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Lays out one slider row per registered parameter and hands each value the user commits to the
 * parameter's setter.
 */
public class SliderFactory {

    private final FormBuilder formBuilder;
    private final InputValidationFactory inputValidationFactory;
    /**
     * The labels are the texts named by the parameters' data model keys (width, speed, force,
     * vacuum), in the locale the slider sizes its label for.
     */
    private final TextResource textResource = new TextResourceImpl(Locale.getDefault());

    public SliderFactory(FormBuilder formBuilder, InputValidationFactory inputValidationFactory) {
        this.formBuilder = formBuilder;
        this.inputValidationFactory = inputValidationFactory;
    }

    /**
     * @return null when the parameter is not registered (definition null)
     */
    public <T extends NumberValue<?>> Slider<T> createSlider(final ParamSetter<T> setter, Param<T> definition,
            DoubleValueConverter<T> sliderConverter, ValueConverter<String, T> numberFieldConverter) {
        if (definition == null) {
            return null;
        }
        String key = definition.getDataModelKey();
        // The key is lower-cased with the root locale, so the text lookup does not depend on the
        // casing rules of the default locale.
        final Slider<T> slider = new Slider<T>(textResource.get(key.toLowerCase(Locale.ROOT)), sliderConverter,
                numberFieldConverter, inputValidationFactory);
        // The component name is the key before lower-casing, so the component carries the same key
        // as the data model.
        slider.setName(key);
        slider.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Every change event passes the slider's current value on, so the setter sees each
                // change in turn.
                setter.setValue(slider.getValue());
            }
        });
        // Layout comes after the listener is added, so the returned slider is both wired and
        // placed.
        slider.doLayout(formBuilder);
        return slider;
    }
}
