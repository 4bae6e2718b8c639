/*
 * Exposes the installation services a gripper driver needs through the GripperAPIProvider
 * interface, reading them from an InstallationAPIProvider. The pose factory, simple value factory,
 * IO model and system API are fetched once in the constructor and returned as held. Installation
 * node lookups are passed to the installation API on every call.
 */
package com.ur.polyscope.gripper.internal.gripper.installation;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.driver.gripper.GripperAPIProvider;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.value.PoseFactory;
import com.ur.urcap.api.domain.value.ValueFactoryProvider;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;

public class GripperAPIProviderImpl implements GripperAPIProvider {

    private final PoseFactory poseFactory;
    private final SimpleValueFactory simpleValueFactory;
    private final IOModel ioModel;
    private final SystemAPI systemAPI;
    private final InstallationAPI installationAPI;

    /**
     * The provider is used only during construction. Both factories come from the installation
     * API's value factory provider.
     */
    public GripperAPIProviderImpl(InstallationAPIProvider apiProvider) {
        this.installationAPI = apiProvider.getInstallationAPI();
        ValueFactoryProvider valueFactoryProvider = installationAPI.getValueFactoryProvider();
        this.poseFactory = valueFactoryProvider.getPoseFactory();
        this.simpleValueFactory = valueFactoryProvider.getSimpleValueFactory();
        this.ioModel = installationAPI.getIOModel();
        this.systemAPI = apiProvider.getSystemAPI();
    }

    @Override
    public PoseFactory getPoseFactory() {
        return poseFactory;
    }

    @Override
    public SimpleValueFactory getSimpleValueFactory() {
        return simpleValueFactory;
    }

    @Override
    public IOModel getIOModel() {
        return ioModel;
    }

    @Override
    public SystemAPI getSystemAPI() {
        return systemAPI;
    }

    @Override
    public <T extends InstallationNodeContribution> T getInstallationNode(Class<T> installationType) {
        // This lookup is not cached: each call passes the type straight to the installation API.
        return installationAPI.getInstallationNode(installationType);
    }
}
