/*
 * Registers a program node contribution as a gripper device and builds the configuration object
 * returned to it. registerAsGripper resolves the service for serviceClass, rejects a second
 * registration of the same URCap class, adds the device and node provider, then creates the
 * configuration. The configuration is kept as a forwarding proxy, which switchToAction later
 * passes a throwing Runnable chosen by whether serviceClass is a program node service type.
 */
package com.ur.polyscope.gripper.internal.gripper.device.impl;

import com.ur.polyscope.gripper.internal.gripper.capability.impl.ConformantGripperCapabilitiesImpl;
import com.ur.polyscope.gripper.internal.gripper.program.node.GripperProgramNodeProvider;
import com.ur.polyscope.gripper.internal.gripper.service.GripperServiceProvider;
import com.ur.polyscope.program.nodes.URCapProgramNodeFactory;
import com.ur.polyscope.urcaps.device.URCapServiceProvider;
import com.ur.polyscope.urcaps.nodeservices.URCapClassResolver;
import com.ur.polyscope.urcaps.proxy.SwitchableActionProxyCapable;
import com.ur.polyscope.urcaps.proxy.SwitchableProxy;
import com.ur.polyscope.valueobjects.validation.NotNull;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.URCapProgramNodeService;
import com.ur.urcap.api.contribution.driver.gripper.CalledOutsideGripperConfigurationPhase;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripperCapabilities;
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperConfigurable;
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperRegistrationConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperRegistrationManager;
import com.ur.urcap.api.domain.device.DeviceAlreadyRegistered;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.system.SystemSettings;
import com.ur.urcap.api.domain.system.localization.Localization;
import com.ur.urcap.api.util.CalledOutsideMethodScope;

public class GripperRegistrationManagerImpl implements GripperRegistrationManager, SwitchableActionProxyCapable {

    private final GripperServiceProvider gripperServiceProvider;
    private final URCapServiceProvider urCapServiceProvider;
    private final GripperProgramNodeProvider gripperProgramNodeProvider;
    private final URCapProgramNodeFactory urCapProgramNodeFactory;
    private final SystemSettings systemSettings;
    private final Class<?> serviceClass;
    /**
     * This field stays null until registerAsGripper succeeds. Each later registration replaces it,
     * so only the most recent configuration proxy is targeted by switchToAction.
     */
    private GripperRegistrationConfiguration gripperRegistrationConfiguration;

    GripperRegistrationManagerImpl(GripperServiceProvider gripperServiceProvider, GripperProgramNodeProvider gripperProgramNodeProvider,
                                   URCapProgramNodeFactory urCapProgramNodeFactory, URCapServiceProvider urCapServiceProvider,
                                   SystemSettings systemSettings, Class<?> serviceClass) {

        this.gripperServiceProvider = gripperServiceProvider;
        this.gripperProgramNodeProvider = gripperProgramNodeProvider;
        this.urCapProgramNodeFactory = urCapProgramNodeFactory;
        this.urCapServiceProvider = urCapServiceProvider;
        this.systemSettings = systemSettings;
        this.serviceClass = serviceClass;
    }

    @Override
    public <T extends ProgramNodeContribution & GripperConfigurable> GripperRegistrationConfiguration registerAsGripper(
            @NotNull Class<T> gripperProgramNodeClass) {
        // A missing service fails with IllegalStateException before any device is added.
        URCapProgramNodeService service = urCapServiceProvider.getProgramNodeService(serviceClass);
        if (service == null) {
            throw new IllegalStateException("service not available");
        }
        // The duplicate check runs before gripperServiceProvider.add, so a repeated registration
        // throws DeviceAlreadyRegistered with no device or node provider added.
        // gripperProgramNodeClass is used only for that message.
        throwIfDeviceAlreadyRegistered(gripperProgramNodeClass);
        GripperDevice gripperDevice = gripperServiceProvider.add(service);
        urCapProgramNodeFactory.addProgramNodeProvider(gripperProgramNodeProvider, serviceClass);

        return createGripperRegistrationConfiguration(gripperDevice);
    }

    private GripperRegistrationConfiguration createGripperRegistrationConfiguration(GripperDevice gripperDevice) {
        Localization localization = systemSettings.getLocalization();
        // The capabilities are built from the new device, the current localization and
        // serviceClass. The configuration constructor wraps them in their own proxy before the
        // configuration itself is wrapped below, giving two proxied layers.
        GripperCapabilities gripperCapabilities = new ConformantGripperCapabilitiesImpl(gripperDevice, localization, serviceClass);

        gripperRegistrationConfiguration = new GripperRegistrationConfigurationImpl(gripperCapabilities);
        // The field is reassigned to the proxy so that the object returned to the caller is the
        // same one that switchToAction later passes to SwitchableProxy.
        gripperRegistrationConfiguration = (GripperRegistrationConfiguration)
                SwitchableProxy.createForwardingActionProxy(gripperRegistrationConfiguration);

        return gripperRegistrationConfiguration;
    }

    private <T extends ProgramNodeContribution & GripperConfigurable> void throwIfDeviceAlreadyRegistered(Class<T> gripperProgramNodeClass) {
        URCapProgramNodeService service = urCapServiceProvider.getProgramNodeService(serviceClass);
        if (service == null) {
            throw new IllegalStateException("service not available");
        }

        // Duplicates are detected by the URCap class resolved from the service, not by
        // serviceClass or the node class. A non-null device from getDevice means that URCap
        // already has a gripper.
        Class<?> urCapClass = URCapClassResolver.getURCapClass(service);
        GripperDevice deviceByServiceClass = gripperServiceProvider.getDevice(urCapClass);
        if (deviceByServiceClass != null) {
            throw new DeviceAlreadyRegistered(gripperProgramNodeClass.getSimpleName() +
                    " is already registered as a gripper device: " + deviceByServiceClass);
        }
    }

    public void switchToAction(Runnable action) {
        // With no registration yet there is no proxy to switch, so the call returns without
        // effect.
        if (gripperRegistrationConfiguration == null) return;

        // Conformant services get a Runnable throwing CalledOutsideMethodScope, and all others get
        // one throwing CalledOutsideGripperConfigurationPhase.
        if (isConformantGripper()) {
            SwitchableProxy.switchToAction(gripperRegistrationConfiguration, createCalledOutsideMethodScopeAction());
        } else {
            SwitchableProxy.switchToAction(gripperRegistrationConfiguration, createCalledOutsideGripperConfigurationPhaseAction());
        }
    }

    private boolean isConformantGripper() {
        // A null serviceClass counts as non-conformant. Otherwise, serviceClass being
        // URCapProgramNodeService itself or any class implementing it gives true, while an
        // unrelated class gives false.
        if (serviceClass == null) return false;
        return URCapProgramNodeService.class.isAssignableFrom(serviceClass);
    }

    private Runnable createCalledOutsideMethodScopeAction() {
        return new Runnable() {
            @Override
            public void run() {
                throw new CalledOutsideMethodScope("Capability registered " +
                        "outside the scope of the configureContribution() method in program node service");
            }
        };
    }

    /**
     * This follows the same throwing pattern as createCalledOutsideMethodScopeAction, but uses the
     * gripper-specific exception chosen for non-conformant services.
     */
    private Runnable createCalledOutsideGripperConfigurationPhaseAction() {
        return new Runnable() {
            @Override
            public void run() {
                throw new CalledOutsideGripperConfigurationPhase("Gripper capability registration called " +
                        "outside scope of configureContribution method in program node service");
            }
        };
    }
}
