/*
 * Exposes the width, force, speed and vacuum capabilities held in a ParamsDefinition. A missing
 * capability (null from the definition) becomes an UnsupportedOperationException that names the
 * capability. Each getter reads the definition again on every call, so nothing is cached here.
 */
package com.ur.polyscope.gripper.internal.gripper;

import com.ur.polyscope.gripper.internal.gripper.params.ParamsDefinition;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripForceCapability;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripVacuumCapability;
import com.ur.urcap.api.contribution.driver.gripper.capability.SpeedCapability;
import com.ur.urcap.api.contribution.driver.gripper.capability.WidthCapability;
import com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.RegisteredCapabilities;

public class RegisteredCapabilitiesImpl implements RegisteredCapabilities {

    private final ParamsDefinition paramsDefinition;

    public RegisteredCapabilitiesImpl(ParamsDefinition paramsDefinition) {
        this.paramsDefinition = paramsDefinition;
    }

    @Override
    public WidthCapability getWidthCapability() {
        return check(paramsDefinition.getWidthParamDefinition(), "WIDTH");
    }

    @Override
    public GripForceCapability getGripForceCapability() {
        return check(paramsDefinition.getForceParamDefinition(), "FORCE");
    }

    @Override
    public SpeedCapability getSpeedCapability() {
        return check(paramsDefinition.getSpeedParamDefinition(), "SPEED");
    }

    @Override
    public GripVacuumCapability getGripVacuumCapability() {
        return check(paramsDefinition.getVacuumParamDefinition(), "VACUUM");
    }

    /**
     * Generic so each getter keeps its own return type while sharing one null check. The type
     * label only appears in the message. For example, a definition with no speed entry makes
     * getSpeedCapability throw "...has not registered this capability: SPEED".
     */
    private <T> T check(T capability, String type) {
        if (capability == null) {
            throw new UnsupportedOperationException("This gripper contribution has not registered this capability: " + type);
        }
        return capability;
    }
}
