/*
 * Registry linking gripper devices to the program-node service classes behind them. Lookup works
 * in both directions, and also by URCap symbolic name plus device id.
 */
package com.ur.polyscope.gripper.internal.gripper.service;

import com.ur.urcap.api.contribution.URCapProgramNodeService;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;

import java.util.List;

public interface GripperServiceProvider {

    GripperDevice add(URCapProgramNodeService service);

    Class getServiceClass(GripperDevice gripperDevice);

    List<GripperDevice> getGrippers();

    GripperDevice getDevice(Class serviceClass);

    GripperDevice getDevice(String urCapSymbolicName, String deviceId);
}
