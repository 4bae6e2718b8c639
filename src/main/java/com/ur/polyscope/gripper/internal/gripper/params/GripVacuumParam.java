/*
 * A vacuum range with one default that serves both grip and release, which a gripper contribution
 * can register again through updateCapability.
 */
package com.ur.polyscope.gripper.internal.gripper.params;

import static com.ur.polyscope.gripper.internal.gripper.GripperCapabilitiesImpl.checkForInvalidRange;

import com.ur.polyscope.gripper.internal.gripper.program.GripperDataModelConstants;
import com.ur.polyscope.valueobjects.Pressure;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripVacuumCapability;

/**
 * The vacuum to grip with. It has a grip default only, which is also given for release.
 */
public class GripVacuumParam extends AbstractParam<Pressure> implements GripVacuumCapability {

    public GripVacuumParam(Pressure minVacuum, Pressure maxVacuum, Pressure defaultGripVacuum) {
        // The same value goes in as both the grip and the release default, so getDefaultValue
        // gives it for either operation.
        super(GripperDataModelConstants.VACUUM, minVacuum, maxVacuum, defaultGripVacuum, defaultGripVacuum);
    }

    private GripVacuumParam(GripVacuumParam copy) {
        super(copy);
    }

    @Override
    GripVacuumParam copy() {
        return new GripVacuumParam(this);
    }

    @Override
    public void updateCapability(double minVacuum, double maxVacuum, double defaultGripVacuum, com.ur.urcap.api.domain.value.simple.Pressure.Unit unit) {
        // The range is checked before anything is stored; if the check throws, set is never
        // reached and the old values stay. For example, min 20, max 80 and default 50 store 20 to
        // 80 with 50 as both defaults, all in the given unit.
        checkForInvalidRange(minVacuum, maxVacuum, defaultGripVacuum, "");
        Pressure defaultPressure = Pressure.from(defaultGripVacuum, unit);
        set(Pressure.from(minVacuum, unit), Pressure.from(maxVacuum, unit), defaultPressure, defaultPressure);
    }
}
