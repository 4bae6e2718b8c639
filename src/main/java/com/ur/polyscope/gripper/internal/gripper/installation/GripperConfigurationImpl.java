/*
 * Holds the general and feedback capabilities of a gripper as a GripperConfiguration, returning
 * each one exactly as it was given to the constructor.
 */
package com.ur.polyscope.gripper.internal.gripper.installation;

import com.ur.urcap.api.contribution.driver.gripper.GripperConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripperCapabilities;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripperFeedbackCapabilities;

public class GripperConfigurationImpl implements GripperConfiguration {

    private final GripperCapabilities gripperCapabilities;
    private final GripperFeedbackCapabilities gripperFeedbackCapabilities;

    /**
     * Both values are stored as passed, with no checks, so a null argument is later returned as
     * null.
     */
    public GripperConfigurationImpl(GripperCapabilities gripperCapabilities,
                                    GripperFeedbackCapabilities gripperFeedbackCapabilities) {
        this.gripperCapabilities = gripperCapabilities;
        this.gripperFeedbackCapabilities = gripperFeedbackCapabilities;
    }

    @Override
    public GripperCapabilities getGripperCapabilities() {
        return gripperCapabilities;
    }

    @Override
    public GripperFeedbackCapabilities getGripperFeedbackCapabilities() {
        return gripperFeedbackCapabilities;
    }

}
