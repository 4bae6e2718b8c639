// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.gripper.capability.multigripper;

import java.util.Locale;

public interface GripperListProvider {

    GripperList getGripperList(GripperListBuilder gripperListBuilder, Locale locale);
}
