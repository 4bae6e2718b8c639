// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration;

import com.ur.urcap.api.domain.payload.Payload;

public interface PayloadSelection extends PayloadSetting {

    Payload getPayload();
}
