/*
 * Lets a device receive capability support objects after it has been constructed.
 */
package com.ur.polyscope.gripper.internal.gripper.capability;

import com.ur.urcap.api.domain.device.gripper.capability.CapabilitySupport;

public interface CapabilitySupportable {
    void addCapabilitySupport(CapabilitySupport gripperCapability);
}
