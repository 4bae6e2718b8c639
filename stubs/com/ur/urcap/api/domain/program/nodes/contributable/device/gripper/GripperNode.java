// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.program.nodes.contributable.device.gripper;

import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.program.nodes.ProgramNode;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripActionConfigBuilder;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripperNodeConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.ReleaseActionConfigBuilder;

public interface GripperNode extends ProgramNode {

    GripperNodeConfig getConfig();

    GripperNode setConfig(GripperNodeConfig config);

    GripActionConfigBuilder createGripActionConfigBuilder();

    ReleaseActionConfigBuilder createReleaseActionConfigBuilder();

    GripperDevice getGripperDevice();
}
