/*
 * Holds a GripperDevice that may be set later, returned as an Optional that callers must check.
 */
package com.ur.polyscope.gripper.internal.gripper.device;

import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.util.Optional;

public interface GripperDeviceProvider {

    void setGripperDevice(GripperDevice gripperDevice);

    Optional<GripperDevice> getGripperDevice();
}
