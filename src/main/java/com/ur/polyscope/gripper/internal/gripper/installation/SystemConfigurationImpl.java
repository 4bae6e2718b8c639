/*
 * Supplies a gripper driver's system view: capability and resource models come straight from the
 * installation API provider, while TCP configurations are created lazily per gripper id by the
 * factory and cached in tcpMap. The first public TCP request for a gripper checks ownership and
 * registers this object as a property listener on that gripper. Later "enabled" changes from the
 * gripper then remove or re-add the cached TCP, but only for configurations that implement
 * TcpReAddable.
 */
package com.ur.polyscope.gripper.internal.gripper.installation;

import com.ur.polyscope.gripper.internal.gripper.PropertyChanger;
import com.ur.polyscope.gripper.internal.gripper.SelectableGripperImpl;
import com.ur.polyscope.tcp.urcap.TcpConfigurationFactory;
import com.ur.polyscope.tcp.urcap.TcpReAddable;
import com.ur.polyscope.valueobjects.validation.NotNull;
import com.ur.urcap.api.contribution.driver.general.tcp.TCPConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.SystemConfiguration;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.resource.ControllableResourceModel;
import com.ur.urcap.api.domain.resource.ResourceModel;
import com.ur.urcap.api.domain.system.capability.CapabilityManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as both the driver-facing configuration and the listener for gripper property changes, so
 * every gripper it listens to notifies this same instance.
 */
class SystemConfigurationImpl implements SystemConfiguration, PropertyChangeListener {
    private final InstallationAPIProvider apiProvider;
    private final TcpConfigurationFactory tcpConfigurationFactory;
    /**
     * Raw class of the contributing driver, used for the ownership check and passed to the factory
     * when each TCP configuration is created.
     */
    private Class contributor;

    /**
     * Keyed by gripper id; an entry's presence also marks that the listener for that gripper was
     * already registered.
     */
    private Map<String, TCPConfiguration> tcpMap = new HashMap<String, TCPConfiguration>();

    public SystemConfigurationImpl(InstallationAPIProvider apiProvider, Class contributor, TcpConfigurationFactory tcpConfigurationFactory) {
        this.apiProvider = apiProvider;
        this.contributor = contributor;
        this.tcpConfigurationFactory = tcpConfigurationFactory;
    }

    @Override
    public CapabilityManager getCapabilityManager() {
        return apiProvider.getSystemAPI().getCapabilityManager();
    }

    @Override
    public ResourceModel getResourceModel() {
        // Returns the controllable resource model, which is also exposed as a plain ResourceModel.
        return apiProvider.getInstallationAPI().getControllableResourceModel();
    }

    @Override
    public ControllableResourceModel getControllableResourceModel() {
        return apiProvider.getInstallationAPI().getControllableResourceModel();
    }

    @Override
    public TCPConfiguration getTCPConfiguration(@NotNull SelectableGripper gripper) {
        throwIfGripperNotOwnedByContributor(gripper);
        // Must run before the lookup below, because that lookup adds the id to tcpMap and would
        // make hasListener report true before any listener was added.
        if (!hasListener(gripper)) {
            addListener(gripper);
        }
        return getTCPConfiguration(gripper.getId());
    }

    private void throwIfGripperNotOwnedByContributor(SelectableGripper selectableGripper) {
        // Grippers of other implementations skip the ownership check entirely.
        if (selectableGripper instanceof SelectableGripperImpl) {
            SelectableGripperImpl selectableGripperImpl = (SelectableGripperImpl) selectableGripper;
            selectableGripperImpl.throwIfWrongOwner(contributor);
        }
    }

    private boolean hasListener(SelectableGripper selectableGripper) {
        return tcpMap.containsKey(selectableGripper.getId());
    }

    private void addListener(SelectableGripper selectableGripper) {
        // Grippers that do not implement PropertyChanger get a cached configuration but never
        // trigger TCP updates.
        if (selectableGripper instanceof PropertyChanger) {
            PropertyChanger propertyChanger = (PropertyChanger) selectableGripper;
            propertyChanger.addPropertyChangeListener(this);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        Object source = evt.getSource();

        boolean sourceIsGripper = source instanceof SelectableGripper;
        // Only the "enabled" property matters; any other property name or a non-gripper source is
        // ignored.
        boolean propertyIsEnabled = sourceIsGripper && evt.getPropertyName().equals("enabled");
        if (sourceIsGripper && propertyIsEnabled) {
            SelectableGripper gripper = (SelectableGripper) source;
            updateTCP(gripper, (Boolean) evt.getNewValue());
        }
    }

    // Removes the gripper's TCP when it gets disabled and adds it back when it gets enabled
    private void updateTCP(SelectableGripper gripper, Boolean isEnabled) {
        TCPConfiguration tcpConfiguration = getTCPConfiguration(gripper.getId());
        if (!(tcpConfiguration instanceof TcpReAddable)) {
            return;
        }
        if (!isEnabled) {
            // A disabled gripper whose configuration currently has no TCP is left alone, so
            // nothing is removed twice.
            if (tcpConfiguration.getTCP() != null) {
                ((TcpReAddable) tcpConfiguration).removeReAddableTCP();
            }
        } else {
            ((TcpReAddable) tcpConfiguration).reAddTCP();
        }
    }

    /**
     * Returns the cached configuration, creating and storing it on the first request for an id, so
     * repeated calls yield the same instance.
     */
    private TCPConfiguration getTCPConfiguration(String gripperId) {
        if (tcpMap.containsKey(gripperId)) {
            return tcpMap.get(gripperId);
        }

        TCPConfiguration tcpConfiguration = tcpConfigurationFactory.createTCPConfiguration(contributor, gripperId);
        tcpMap.put(gripperId, tcpConfiguration);
        return tcpConfiguration;
    }
}
