/*
 * Collects gripper-selection and payload settings for a gripper release action and passes them to
 * ReleaseActionConfigImpl on build(). Each setter overwrites one piece of builder state and
 * returns this for chaining, so the last call for a setting wins. Until a setter runs, the gripper
 * selection is empty with the multi-gripper flag off, and the payload is an undefined setting.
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
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.PayloadSetting;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.ReleaseActionConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.ReleaseActionConfigBuilder;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.value.simple.Mass;

import javax.inject.Inject;

public class ReleaseActionConfigBuilderImpl implements ReleaseActionConfigBuilder {

    /**
     * Empty with the flag false means no gripper setter was called, while setEmptyGripperSelection
     * gives empty with the flag true, so the two cases stay distinct.
     */
    private com.ur.urcap.api.util.Optional<SelectableGripper> selectableGripperOptional = OptionalImpl.empty();
    private boolean isMultiGripperConfig = false;
    /**
     * Disabling the payload stores an empty optional, which differs from this undefined default.
     */
    private com.ur.urcap.api.util.Optional<PayloadSetting> payloadSetting = OptionalImpl.of(new UndefinedPayloadSetting());
    private final PayloadValidationRules payloadValidationRules;

    @Inject
    public ReleaseActionConfigBuilderImpl(final PayloadValidationRules payloadValidationRules) {
        this.payloadValidationRules = payloadValidationRules;
    }

    public ReleaseActionConfigBuilder setEmptyGripperSelection() {
        selectableGripperOptional = OptionalImpl.empty();
        isMultiGripperConfig = true;
        return this;
    }

    @Override
    public ReleaseActionConfigBuilder setGripperSelection(@NotNull final com.ur.urcap.api.util.Optional<SelectableGripper> gripperSelection) {
        // Only this overload checks the argument type, because the other overload builds its own
        // OptionalImpl.
        ArgumentValidationHelper.throwIfNotInternalImplementation(gripperSelection);
        selectableGripperOptional = gripperSelection;
        isMultiGripperConfig = true;
        return this;
    }

    @Override
    public ReleaseActionConfigBuilder setGripperSelection(@NotNull final SelectableGripper gripper) {
        selectableGripperOptional = OptionalImpl.of(gripper);
        isMultiGripperConfig = true;
        return this;
    }

    @Override
    public ReleaseActionConfigBuilder setPayloadMass(@NotNull final Mass mass) {
        // The rounded value is the one validated and stored, so the stored mass is exactly the
        // value that passed the rules.
        final Weight massRoundUp = roundUpMass(mass);
        ArgumentValidationHelper.throwIfNotValidMass(massRoundUp, payloadValidationRules);
        payloadSetting = OptionalImpl.of(new CustomPayloadParametersImpl(massRoundUp));
        return this;
    }

    @Override
    public ReleaseActionConfigBuilder setEmptyPayloadMass() {
        // The constant empty mass is stored without the rounding or validation that setPayloadMass
        // applies.
        payloadSetting = OptionalImpl.of(new CustomPayloadParametersImpl(PayloadConstants.EMPTY_MASS));
        return this;
    }

    @Override
    public ReleaseActionConfigBuilder setPayloadSelection(@NotNull Payload payload) {
        payloadSetting = OptionalImpl.of(new PayloadSelectionImpl(payload));
        return this;
    }

    @Override
    public ReleaseActionConfigBuilder setPayloadSettingDisabled() {
        payloadSetting = OptionalImpl.empty();
        return this;
    }

    @Override
    public ReleaseActionConfig build() {
        // Builder state is not reset, so calling build again reuses the current settings.
        return new ReleaseActionConfigImpl(selectableGripperOptional, isMultiGripperConfig, payloadSetting);
    }

    // Rounds the mass to the precision shown in the GUI by formatting it and parsing it back.
    private Weight roundUpMass(Mass mass) {
        ValueConverter<String, Weight> weightConverter = UnitsValueConverterFactory.getWeightConverter();
        // The mass must be a Weight instance or the cast throws. The model value becomes a GUI
        // string, is parsed to a double and reformatted with the GUI number format, and fromGui
        // then parses that string back into a Weight.
        String guiValue = weightConverter.getFormat().format(Double.parseDouble(weightConverter.fromModel((Weight) mass)));
        return weightConverter.fromGui(guiValue);
    }
}
