/*
 * Creates gripper program nodes for a gripper device by mapping the device to its service class
 * and handing that class to the general program node factory. Devices that cannot be resolved are
 * rejected before any lookup.
 */
package com.ur.polyscope.gripper.internal.gripper.program.node.impl;

import com.ur.polyscope.gripper.internal.gripper.service.GripperServiceProvider;
import com.ur.polyscope.program.nodes.URCapProgramNodeFactory;
import com.ur.polyscope.valueobjects.validation.NotNull;
import com.ur.urcap.api.domain.device.UnresolvedDeviceException;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.GripperNode;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.GripperNodeFactory;

import javax.inject.Inject;

public class GripperNodeFactoryImpl implements GripperNodeFactory {

    private final GripperServiceProvider gripperServiceProvider;
    private final URCapProgramNodeFactory urCapProgramNodeFactory;

    @Inject
    public GripperNodeFactoryImpl(GripperServiceProvider gripperServiceProvider, URCapProgramNodeFactory urCapProgramNodeFactory) {
        this.gripperServiceProvider = gripperServiceProvider;
        this.urCapProgramNodeFactory = urCapProgramNodeFactory;
    }

    @Override
    @SuppressWarnings("unchecked")
    public GripperNode createGripperNode(@NotNull GripperDevice gripperDevice) {
        // Fails fast with the device's string form in the message, so no service lookup or node
        // creation happens for an unresolved gripper.
        if (!gripperDevice.isResolvable()) {
            throw new UnresolvedDeviceException("Gripper " + gripperDevice.toString() + " not resolved.");
        }

        // The service class is used as a raw type, hence the suppressed unchecked warning; the
        // cast below throws ClassCastException if the created node is not a GripperNode.
        Class urCapServiceClass = gripperServiceProvider.getServiceClass(gripperDevice);
        return (GripperNode) urCapProgramNodeFactory.createProgramNode(urCapServiceClass);
    }
}
