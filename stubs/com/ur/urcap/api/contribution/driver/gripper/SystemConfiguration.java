// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.gripper;

import com.ur.urcap.api.contribution.driver.general.tcp.TCPConfiguration;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.resource.ControllableResourceModel;
import com.ur.urcap.api.domain.resource.ResourceModel;
import com.ur.urcap.api.domain.system.capability.CapabilityManager;

public interface SystemConfiguration {

    CapabilityManager getCapabilityManager();

    ResourceModel getResourceModel();

    ControllableResourceModel getControllableResourceModel();

    TCPConfiguration getTCPConfiguration(SelectableGripper gripper);
}
