/*
 * A force range with one default that serves both grip and release, which a gripper contribution
 * can register again through updateCapability.
 */
package com.ur.polyscope.gripper.internal.gripper.params;

import static com.ur.polyscope.gripper.internal.gripper.GripperCapabilitiesImpl.checkForInvalidRange;

import com.ur.polyscope.gripper.internal.gripper.program.GripperDataModelConstants;
import com.ur.polyscope.valueobjects.Force;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripForceCapability;

/**
 * The force to grip with. It has a grip default only, which is also given for release.
 */
public class GripForceParam extends AbstractParam<Force> implements GripForceCapability {

    public GripForceParam(Force minForce, Force maxForce, Force defaultGripForce) {
        // The same value goes in as both the grip and the release default, so getDefaultValue
        // gives it for either operation.
        super(GripperDataModelConstants.FORCE, minForce, maxForce, defaultGripForce, defaultGripForce);
    }

    private GripForceParam(GripForceParam copy) {
        super(copy);
    }

    @Override
    GripForceParam copy() {
        return new GripForceParam(this);
    }

    @Override
    public void updateCapability(double minForce, double maxForce, double defaultGripForce, com.ur.urcap.api.domain.value.simple.Force.Unit unit) {
        // The range is checked before anything is stored; if the check throws, set is never
        // reached and the old values stay. For example (10, 100, 40, N) stores 10 N to 100 N, with
        // 40 N as both defaults.
        checkForInvalidRange(minForce, maxForce, defaultGripForce, "");
        Force defaultForce = Force.from(defaultGripForce, unit);
        set(Force.from(minForce, unit), Force.from(maxForce, unit), defaultForce, defaultForce);
    }
}
