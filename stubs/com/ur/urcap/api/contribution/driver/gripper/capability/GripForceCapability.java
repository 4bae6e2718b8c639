// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.gripper.capability;

import com.ur.urcap.api.domain.value.simple.Force;

public interface GripForceCapability {

    void updateCapability(double minForce, double maxForce, double defaultGripForce, Force.Unit unit);
}
