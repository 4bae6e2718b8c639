// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.resource.ControllableResourceModel;
import com.ur.urcap.api.domain.value.ValueFactoryProvider;

public interface InstallationAPI {

    ValueFactoryProvider getValueFactoryProvider();

    IOModel getIOModel();

    <T extends InstallationNodeContribution> T getInstallationNode(Class<T> installationNodeType);

    ControllableResourceModel getControllableResourceModel();
}
