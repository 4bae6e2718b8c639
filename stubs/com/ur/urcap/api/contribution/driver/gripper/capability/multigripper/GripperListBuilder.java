// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.gripper.capability.multigripper;

import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

public interface GripperListBuilder {

    SelectableGripper createGripper(String id, String displayName, boolean enabled);

    GripperList buildList();
}
