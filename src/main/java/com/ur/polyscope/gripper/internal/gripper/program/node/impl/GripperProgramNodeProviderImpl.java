/*
 * Builds gripper program nodes from a service class. The class is mapped back to its gripper
 * device, and a new GripperNodeImpl is built from the class, the device, the real-node provider
 * and the config builders. The three collaborators are injected once and reused for every node.
 */
package com.ur.polyscope.gripper.internal.gripper.program.node.impl;

import com.ur.polyscope.gripper.internal.gripper.program.node.GripperProgramNodeProvider;
import com.ur.polyscope.gripper.internal.gripper.service.GripperServiceProvider;
import com.ur.polyscope.program.nodes.RealProgramNodeProvider;
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperNodeConfigBuilders;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.GripperNode;

import javax.inject.Inject;

public class GripperProgramNodeProviderImpl implements GripperProgramNodeProvider {

    private final RealProgramNodeProvider realProgramNodeProvider;
    private final GripperServiceProvider gripperServiceProvider;
    private final GripperNodeConfigBuilders gripperNodeConfigBuilders;

    @Inject
    public GripperProgramNodeProviderImpl(RealProgramNodeProvider realProgramNodeProvider,
                                          GripperServiceProvider gripperServiceProvider,
                                          GripperNodeConfigBuilders gripperNodeConfigBuilders) {
        this.realProgramNodeProvider = realProgramNodeProvider;
        this.gripperServiceProvider = gripperServiceProvider;
        this.gripperNodeConfigBuilders = gripperNodeConfigBuilders;
    }

    @Override
    public GripperNode get(Class serviceClass) {
        // Nothing is cached, so each call makes a fresh node; two calls with the same service
        // class give distinct nodes that share the looked-up device.
        GripperDevice gripper = gripperServiceProvider.getDevice(serviceClass);
        return new GripperNodeImpl(serviceClass, realProgramNodeProvider, gripperNodeConfigBuilders, gripper);
    }
}
