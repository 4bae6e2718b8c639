// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.gripper;

import com.ur.urcap.api.contribution.driver.gripper.capability.GripperCapabilities;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripperFeedbackCapabilities;

public interface GripperConfiguration {

    GripperCapabilities getGripperCapabilities();

    GripperFeedbackCapabilities getGripperFeedbackCapabilities();
}
