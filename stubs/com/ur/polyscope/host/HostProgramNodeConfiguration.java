// Stand-in for the host program: what a program node service may configure in configureContribution.
package com.ur.polyscope.host;

import com.ur.polyscope.urcaps.proxy.SwitchableActionProxyCapable;
import com.ur.polyscope.urcaps.proxy.SwitchableProxy;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.configuration.debugging.ProgramDebuggingSupport;
import com.ur.urcap.api.domain.device.DeviceRegistrationManager;
import com.ur.urcap.api.util.CalledOutsideMethodScope;

import java.util.ArrayList;
import java.util.List;

/**
 * Valid during one configureContribution call: the device registration managers are handed out
 * behind forwarding proxies, and close() switches each proxy (and with it the manager) to throw.
 */
public class HostProgramNodeConfiguration implements ContributionConfiguration, ProgramDebuggingSupport {

    private final HostDevices devices;
    private final Class<?> contributor;
    private final List<DeviceRegistrationManager> handedOut = new ArrayList<>();
    private boolean childrenAllowed = true;
    private boolean breakpointOnChildNodesAllowed;
    private boolean startFromChildNodesAllowed;

    public HostProgramNodeConfiguration(HostDevices devices, Class<?> contributor) {
        this.devices = devices;
        this.contributor = contributor;
    }

    @Override
    public <T extends DeviceRegistrationManager> T getDeviceRegistrationManager(Class<T> type) {
        T manager = devices.getDeviceRegistrationManager(type, contributor);
        if (manager == null) {
            return null;
        }
        T proxy = type.cast(SwitchableProxy.createForwardingActionProxy(manager));
        handedOut.add(proxy);
        return proxy;
    }

    void close() {
        for (DeviceRegistrationManager manager : handedOut) {
            ((SwitchableActionProxyCapable) manager).switchToAction(() -> {
                throw new CalledOutsideMethodScope("Device registration used outside configureContribution");
            });
        }
    }

    @Override
    public void setChildrenAllowed(boolean childrenAllowed) {
        this.childrenAllowed = childrenAllowed;
    }

    public boolean isChildrenAllowed() {
        return childrenAllowed;
    }

    @Override
    public ProgramDebuggingSupport getProgramDebuggingSupport() {
        return this;
    }

    @Override
    public void setAllowBreakpointOnChildNodesInSubtree(boolean allow) {
        breakpointOnChildNodesAllowed = allow;
    }

    @Override
    public void setAllowStartFromChildNodesInSubtree(boolean allow) {
        startFromChildNodesAllowed = allow;
    }
}
