// Stands in for the host program's Swing toolkit.
package com.ur.swing.validation;

import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.units.ValueConverter;

import javax.inject.Inject;

/**
 * Validators for a payload mass typed in the display unit, checked against the robot's soft or
 * hard maximum payload.
 */
public class PayloadValidation {

    private final RobotConfigurationProvider robotConfigurationProvider;

    @Inject
    public PayloadValidation(RobotConfigurationProvider robotConfigurationProvider) {
        this.robotConfigurationProvider = robotConfigurationProvider;
    }

    public AutoCorrectionValidator getPayloadValidator(boolean hardLimit, boolean canBeEmpty) {
        ValueConverter<String, Weight> converter = UnitsValueConverterFactory.getWeightConverter();
        double maxSI = robotConfigurationProvider.getRobotPayload().getMaximumPayload(hardLimit).asDouble();
        double max = Double.parseDouble(converter.fromModel(Weight.from(maxSI, Weight.Unit.SI)));
        String message = "The payload must be between " + converter.getFormat().format(0.0) + " and "
                + converter.getFormat().format(max) + " " + converter.getUnit();
        return new AutoCorrectionValidator(0.0, max, canBeEmpty, message);
    }
}
