// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.gripper;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.value.PoseFactory;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;

public interface GripperAPIProvider {

    PoseFactory getPoseFactory();

    SimpleValueFactory getSimpleValueFactory();

    IOModel getIOModel();

    SystemAPI getSystemAPI();

    <T extends InstallationNodeContribution> T getInstallationNode(Class<T> installationType);
}
