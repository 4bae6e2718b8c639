/*
 * A speed range with separate grip and release defaults, which a gripper contribution can register
 * again through updateCapability.
 */
package com.ur.polyscope.gripper.internal.gripper.params;

import static com.ur.polyscope.gripper.internal.gripper.GripperCapabilitiesImpl.checkForInvalidRange;

import com.ur.polyscope.gripper.internal.gripper.program.GripperDataModelConstants;
import com.ur.polyscope.valueobjects.Speed;
import com.ur.urcap.api.contribution.driver.gripper.capability.SpeedCapability;

/**
 * The speed of the gripper's motion, with a default for grip and one for release.
 */
public class SpeedParam extends AbstractParam<Speed> implements SpeedCapability {

    public SpeedParam(Speed minSpeed, Speed maxSpeed, Speed defaultGripSpeed, Speed defaultReleaseSpeed) {
        // Each default is stored for its own operation, so getDefaultValue can give different
        // speeds for GRIP and RELEASE.
        super(GripperDataModelConstants.SPEED, minSpeed, maxSpeed, defaultGripSpeed, defaultReleaseSpeed);
    }

    private SpeedParam(SpeedParam copy) {
        super(copy);
    }

    @Override
    SpeedParam copy() {
        return new SpeedParam(this);
    }

    @Override
    public void updateCapability(double minSpeed, double maxSpeed, double defaultGripSpeed, double defaultReleaseSpeed, com.ur.urcap.api.domain.value.simple.Speed.Unit unit) {
        // Both defaults are checked against the same range before anything is stored; if either
        // check throws, set is never reached and the old values stay. For example (10, 100, 20,
        // 50, unit) stores 10 to 100, with 20 for grip and 50 for release.
        checkForInvalidRange(minSpeed, maxSpeed, defaultGripSpeed, "grip ");
        checkForInvalidRange(minSpeed, maxSpeed, defaultReleaseSpeed, "release ");
        set(Speed.from(minSpeed, unit), Speed.from(maxSpeed, unit), Speed.from(defaultGripSpeed, unit), Speed.from(defaultReleaseSpeed, unit));
    }
}
