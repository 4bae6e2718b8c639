// Stand-in for the host program: checks payload masses against the limits of the connected robot; members as this bundle uses them.
package com.ur.polyscope.payload.common;

import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.dynamics.InertiaMatrix;
import com.ur.urcap.api.domain.value.simple.Mass;

import javax.inject.Inject;

public class PayloadValidationRules {

    private final RobotConfigurationProvider robotConfigurationProvider;

    @Inject
    public PayloadValidationRules(RobotConfigurationProvider robotConfigurationProvider) {
        this.robotConfigurationProvider = robotConfigurationProvider;
    }

    public boolean isMassZero(Mass mass) {
        return kg(mass) == 0.0;
    }

    public boolean isMassBelowZeroHardLimit(Mass mass) {
        return kg(mass) < 0.0;
    }

    public boolean isMassAboveUpperHardLimit(Mass mass) {
        return kg(mass) > maximumKg(true);
    }

    public boolean isMassAboveUpperSoftLimit(Mass mass) {
        return kg(mass) > maximumKg(false);
    }

    public String getMassOutOfHardLimitsExceptionMessage(Mass mass) {
        return "Payload mass " + kg(mass) + " kg is outside the allowed range 0.0 to " + maximumKg(true) + " kg";
    }

    /**
     * The mass must be within the hard limits and the center of gravity must be known.
     */
    public boolean isMassAndCOGValid(Mass mass, Position centerOfGravity) {
        return centerOfGravity != null && !isMassBelowZeroHardLimit(mass) && !isMassAboveUpperHardLimit(mass);
    }

    /**
     * As isMassAndCOGValid, and the inertia matrix must be known.
     */
    public boolean isMassAndCOGAndInertiaValid(Mass mass, Position centerOfGravity, InertiaMatrix inertiaMatrix) {
        return inertiaMatrix != null && isMassAndCOGValid(mass, centerOfGravity);
    }

    private static double kg(Mass mass) {
        return mass.getAs(Mass.Unit.KG);
    }

    private double maximumKg(boolean hardLimit) {
        return robotConfigurationProvider.getRobotPayload().getMaximumPayload(hardLimit).getAs(Mass.Unit.KG);
    }
}
