// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.gripper.capability;

import com.ur.urcap.api.domain.value.simple.Pressure;

public interface GripVacuumCapability {

    void updateCapability(double minVacuum, double maxVacuum, double defaultGripVacuum, Pressure.Unit unit);
}
