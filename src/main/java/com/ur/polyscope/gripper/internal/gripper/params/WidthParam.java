/*
 * A width range with separate grip and release defaults, which a gripper contribution can register
 * again through updateCapability.
 */
package com.ur.polyscope.gripper.internal.gripper.params;

import static com.ur.polyscope.gripper.internal.gripper.GripperCapabilitiesImpl.checkForInvalidRange;

import com.ur.polyscope.gripper.internal.gripper.program.GripperDataModelConstants;
import com.ur.polyscope.valueobjects.Length;
import com.ur.urcap.api.contribution.driver.gripper.capability.WidthCapability;

/**
 * The width a gripper opens or closes to, with a default for grip and one for release.
 */
public class WidthParam extends AbstractParam<Length> implements WidthCapability {

    public WidthParam(Length minWidth, Length maxWidth, Length defaultGripWidth, Length defaultReleaseWidth) {
        // Each default is stored for its own operation, so getDefaultValue can give different
        // widths for GRIP and RELEASE.
        super(GripperDataModelConstants.WIDTH, minWidth, maxWidth, defaultGripWidth, defaultReleaseWidth);
    }

    private WidthParam(WidthParam copy) {
        super(copy);
    }

    @Override
    WidthParam copy() {
        return new WidthParam(this);
    }

    @Override
    public void updateCapability(double minWidth, double maxWidth, double defaultGripWidth, double defaultReleaseWidth, com.ur.urcap.api.domain.value.simple.Length.Unit unit) {
        // Both defaults are checked against the same range before anything is stored; if either
        // check throws, set is never reached and the old values stay. For example (0, 85, 10, 80,
        // unit) stores 0 to 85, with 10 for grip and 80 for release.
        checkForInvalidRange(minWidth, maxWidth, defaultGripWidth, "grip ");
        checkForInvalidRange(minWidth, maxWidth, defaultReleaseWidth, "release ");
        set(Length.from(minWidth, unit), Length.from(maxWidth, unit), Length.from(defaultGripWidth, unit), Length.from(defaultReleaseWidth, unit));
    }
}
