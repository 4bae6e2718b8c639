// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.device.gripper;

import com.ur.urcap.api.domain.URCapInfo;
import com.ur.urcap.api.domain.device.gripper.capability.CapabilitySupport;
import com.ur.urcap.api.util.Optional;

public interface GripperDevice {

    URCapInfo getContributorInfo();

    boolean isResolvable();

    <T extends CapabilitySupport> Optional<T> getCapabilitySupport(Class<T> capabilitySupportType);
}
