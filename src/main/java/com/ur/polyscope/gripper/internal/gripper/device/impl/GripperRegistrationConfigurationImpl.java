/*
 * Holds the capabilities handed back to a gripper registration, wrapping them in a forwarding
 * proxy so that switchToAction can later pass a Runnable to SwitchableProxy for that same object.
 */
package com.ur.polyscope.gripper.internal.gripper.device.impl;

import com.ur.polyscope.urcaps.proxy.SwitchableActionProxyCapable;
import com.ur.polyscope.urcaps.proxy.SwitchableProxy;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripperCapabilities;
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperRegistrationConfiguration;

public class GripperRegistrationConfigurationImpl implements GripperRegistrationConfiguration, SwitchableActionProxyCapable {

    private GripperCapabilities gripperCapabilities;

    GripperRegistrationConfigurationImpl(GripperCapabilities gripperCapabilities) {
        // The field keeps the proxy rather than the argument, so getGripperCapabilities and
        // switchToAction both refer to one object.
        this.gripperCapabilities = (GripperCapabilities) SwitchableProxy.createForwardingActionProxy(gripperCapabilities);
    }

    @Override
    public GripperCapabilities getGripperCapabilities() {
        return gripperCapabilities;
    }

    public void switchToAction(Runnable action) {
        SwitchableProxy.switchToAction(gripperCapabilities, action);
    }
}
