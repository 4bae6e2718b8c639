/*
 * Exposes the registered gripper devices and the gripper program node factory through the
 * GripperManager interface. getGrippers asks the gripper service provider on every call, while the
 * node factory is the single injected instance.
 */
package com.ur.polyscope.gripper.internal.gripper.device.impl;

import com.ur.polyscope.gripper.internal.gripper.service.GripperServiceProvider;
import com.ur.polyscope.urcaps.device.DeviceManagerProvider;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.device.gripper.GripperManager;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.GripperNodeFactory;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GripperManagerImpl implements GripperManager {

    private final GripperServiceProvider gripperServiceProvider;
    private final GripperNodeFactory gripperNodeFactory;

    @Inject
    public GripperManagerImpl(DeviceManagerProvider deviceManagerProvider, GripperServiceProvider gripperServiceProvider, GripperNodeFactory gripperNodeFactory) {
        this.gripperServiceProvider = gripperServiceProvider;
        this.gripperNodeFactory = gripperNodeFactory;
        // Registers this instance under the GripperManager type during construction, so the device
        // manager provider can hand it out as soon as injection creates it.
        deviceManagerProvider.addAs(this, GripperManager.class);
    }

    @Override
    public List<GripperDevice> getGrippers() {
        return gripperServiceProvider.getGrippers();
    }

    @Override
    public GripperNodeFactory getGripperProgramNodeFactory() {
        return gripperNodeFactory;
    }
}
