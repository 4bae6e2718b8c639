/*
 * Plugs gripper support into the device manager framework. It reports GripperRegistrationManager
 * as the manager interface it serves and supplies a provider that builds registration managers on
 * demand. All five collaborators come from injection and are passed unchanged to each
 * GripperRegistrationManagerImpl the provider creates.
 */
package com.ur.polyscope.gripper.internal.gripper.device.impl;

import com.ur.polyscope.gripper.internal.gripper.program.node.GripperProgramNodeProvider;
import com.ur.polyscope.gripper.internal.gripper.service.GripperServiceProvider;
import com.ur.polyscope.program.nodes.URCapProgramNodeFactory;
import com.ur.polyscope.urcaps.device.DeviceManagerExtension;
import com.ur.polyscope.urcaps.device.DeviceRegistrationManagerProvider;
import com.ur.polyscope.urcaps.device.URCapServiceProvider;
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperRegistrationManager;
import com.ur.urcap.api.domain.device.DeviceRegistrationManager;
import com.ur.urcap.api.domain.system.SystemSettings;

import javax.inject.Inject;

public class GripperManagerExtension implements DeviceManagerExtension {

    private final GripperServiceProvider gripperServiceProvider;
    private final GripperProgramNodeProvider gripperProgramNodeProvider;
    private final URCapProgramNodeFactory urCapProgramNodeFactory;
    private final URCapServiceProvider urCapServiceProvider;
    private final SystemSettings systemSettings;

    @Inject
    public GripperManagerExtension(GripperServiceProvider gripperServiceProvider,
                                   GripperProgramNodeProvider gripperProgramNodeProvider,
                                   URCapProgramNodeFactory urCapProgramNodeFactory,
                                   URCapServiceProvider urCapServiceProvider,
                                   SystemSettings systemSettings) {

        this.gripperServiceProvider = gripperServiceProvider;
        this.gripperProgramNodeProvider = gripperProgramNodeProvider;
        this.urCapProgramNodeFactory = urCapProgramNodeFactory;
        this.urCapServiceProvider = urCapServiceProvider;
        this.systemSettings = systemSettings;
    }

    public DeviceRegistrationManagerProvider getManagerProvider() {

        // The anonymous provider captures this extension's fields. Each get call builds a new
        // manager, so two calls for the same contributor return distinct instances.
        return new DeviceRegistrationManagerProvider() {
            public DeviceRegistrationManager get(Class<?> contributor) {

                // The contributor class is passed through, so each created manager is bound to the
                // contribution that asked for it.
                return new GripperRegistrationManagerImpl(gripperServiceProvider,
                        gripperProgramNodeProvider, urCapProgramNodeFactory, urCapServiceProvider, systemSettings, contributor);
            }
        };
    }

    public Class<? extends DeviceRegistrationManager> getManagerClass() {
        // Names the API interface, not the implementation class, as the manager type this
        // extension serves.
        return GripperRegistrationManager.class;
    }
}
