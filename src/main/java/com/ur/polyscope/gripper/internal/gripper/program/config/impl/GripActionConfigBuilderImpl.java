/*
 * Collects the settings for a grip action and turns them into a GripActionConfig in build(). Each
 * gripper-selection setter stores the gripper choice and marks the config as multi-gripper. The
 * payload setters all overwrite one shared payload setting, so the last call wins. Explicit masses
 * are rounded to the weight converter's display precision before they are validated and stored.
 */
package com.ur.polyscope.gripper.internal.gripper.program.config.impl;

import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadConstants;
import com.ur.polyscope.gripper.internal.gripper.util.ArgumentValidationHelper;
import com.ur.polyscope.payload.common.PayloadValidationRules;
import com.ur.polyscope.urcaps.util.OptionalImpl;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.polyscope.valueobjects.validation.NotNull;
import com.ur.swing.units.ValueConverter;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripActionConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripActionConfigBuilder;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.PayloadSetting;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.util.Optional;

import javax.inject.Inject;

/**
 * @exclude
 */
public class GripActionConfigBuilderImpl implements GripActionConfigBuilder {
    /**
     * Starts empty with the multi-gripper flag false, so a config built without any gripper call
     * is not multi-gripper.
     */
    private Optional<SelectableGripper> selectableGripperOptional = OptionalImpl.empty();
    /**
     * Set to true by every gripper-selection setter, including the empty one, which separates an
     * explicitly empty selection from the default.
     */
    private boolean isMultiGripperConfig = false;
    /**
     * Defaults to an undefined payload setting; an empty Optional means the payload setting is
     * disabled instead.
     */
    private Optional<PayloadSetting> payloadSetting = OptionalImpl.of(new UndefinedPayloadSetting());

    private final PayloadValidationRules payloadValidationRules;

    @Inject
    public GripActionConfigBuilderImpl(PayloadValidationRules payloadValidationRules) {
        this.payloadValidationRules = payloadValidationRules;
    }

    public GripActionConfigBuilder setEmptyGripperSelection() {
        selectableGripperOptional = OptionalImpl.empty();
        isMultiGripperConfig = true;

        return this;
    }

    @Override
    public GripActionConfigBuilder setGripperSelection(@NotNull Optional<SelectableGripper> gripperSelection) {
        // The helper rejects Optional instances it does not accept as internal implementations
        // before the value is stored.
        ArgumentValidationHelper.throwIfNotInternalImplementation(gripperSelection);

        selectableGripperOptional = gripperSelection;
        isMultiGripperConfig = true;

        return this;
    }

    @Override
    public GripActionConfigBuilder setGripperSelection(@NotNull SelectableGripper gripper) {
        selectableGripperOptional = OptionalImpl.of(gripper);
        isMultiGripperConfig = true;

        return this;
    }

    @Override
    public GripActionConfigBuilder setPayloadMass(@NotNull Mass mass) {
        // Rounding comes before validation, so the checked value is exactly the one stored.
        Weight weight = roundUpMass(mass);
        ArgumentValidationHelper.throwIfNotValidMass(weight, payloadValidationRules);
        payloadSetting = OptionalImpl.of(new CustomPayloadParametersImpl(weight));

        return this;
    }

    @Override
    public GripActionConfigBuilder setEmptyPayloadMass() {
        // Uses the fixed empty-mass constant without running the mass validation.
        payloadSetting = OptionalImpl.of(new CustomPayloadParametersImpl(PayloadConstants.EMPTY_MASS));

        return this;
    }

    @Override
    public GripActionConfigBuilder setPayloadSelection(@NotNull Payload payload) {
        payloadSetting = OptionalImpl.of(new PayloadSelectionImpl(payload));

        return this;
    }

    @Override
    public GripActionConfigBuilder setPayloadSettingDisabled() {
        payloadSetting = OptionalImpl.empty();

        return this;
    }

    @Override
    public GripActionConfig build() {
        // Reads the current fields without resetting them, so repeated builds reflect whatever has
        // been set so far.
        return new GripActionConfigImpl(selectableGripperOptional, isMultiGripperConfig, payloadSetting);
    }

    /**
     * Rounds the mass to the precision of the weight converter's format.
     *
     * @param mass the mass to round.
     * @return the rounded weight.
     */
    private Weight roundUpMass(Mass mass) {
        ValueConverter<String, Weight> weightConverter = UnitsValueConverterFactory.getWeightConverter();
        // The weight is rendered as text, parsed to a double and formatted with the converter's
        // own format, which applies its display precision; fromGui then reads that text back as a
        // Weight. The cast requires the Mass to be a Weight, otherwise it throws
        // ClassCastException.
        String roundupValueString = weightConverter.getFormat()
                .format(Double.parseDouble(weightConverter.fromModel((Weight) mass)));
        return weightConverter.fromGui(roundupValueString);
    }
}
