/*
 * Lets a gripper contribution register script generators that detect whether a grip or a release
 * worked, storing each one as a feedback definition on the shared GripperContext. Both register
 * methods first ask the context whether registration is allowed at the moment and throw
 * CalledOutsideGripperConfigurationPhase if not. Grip detection is keyed by
 * GripperContext.IS_HOLDING and release detection by IS_NOT_HOLDING, each paired with a new
 * parameter object.
 */
package com.ur.polyscope.gripper.internal.gripper;

import com.ur.polyscope.gripper.internal.gripper.feedback.FeedbackDefinition;
import com.ur.polyscope.gripper.internal.gripper.feedback.GripDetectedParametersImpl;
import com.ur.polyscope.gripper.internal.gripper.feedback.ReleaseDetectedParametersImpl;
import com.ur.urcap.api.contribution.driver.general.script.ScriptCodeGenerator;
import com.ur.urcap.api.contribution.driver.gripper.CalledOutsideGripperConfigurationPhase;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripDetectedParameters;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripperFeedbackCapabilities;
import com.ur.urcap.api.contribution.driver.gripper.capability.ReleaseDetectedParameters;

/**
 * The feedback a proxied gripper contribution registers in configureGripper. Each generator becomes
 * a feedback definition of the contribution's GripperContext, named after the operation outcome it
 * detects.
 */
public class GripperFeedbackCapabilitiesImpl implements GripperFeedbackCapabilities {

    private final GripperContext gripperContext;
    /**
     * Read only to name the contribution in the exception message.
     */
    private final Class contributionClass;

    public GripperFeedbackCapabilitiesImpl(GripperContext gripperContext, Class contributionClass) {
        this.gripperContext = gripperContext;
        this.contributionClass = contributionClass;
    }

    @Override
    public void registerGripDetectedCapability(ScriptCodeGenerator<GripDetectedParameters> scriptCodeGenerator) {
        // The check runs first, so a refused call leaves the context unchanged.
        throwIfRegistrationNotAllowed();
        // A new parameter object for each registration, so each definition has its own gripper
        // selection to be set later through MultiGripperParameter.
        gripperContext.appendFeedbackDefinition(new FeedbackDefinition<GripDetectedParameters>(GripperContext.IS_HOLDING,
                scriptCodeGenerator, new GripDetectedParametersImpl()));
    }

    @Override
    public void registerReleaseDetectedCapability(ScriptCodeGenerator<ReleaseDetectedParameters> scriptCodeGenerator) {
        throwIfRegistrationNotAllowed();
        gripperContext.appendFeedbackDefinition(new FeedbackDefinition<ReleaseDetectedParameters>(GripperContext.IS_NOT_HOLDING,
                scriptCodeGenerator, new ReleaseDetectedParametersImpl()));
    }

    private void throwIfRegistrationNotAllowed() {
        // The context alone decides when registration is open; this class keeps no phase state of
        // its own.
        if (!gripperContext.isCapabilityRegistrationAllowed()) {
            throw new CalledOutsideGripperConfigurationPhase("Gripper feedback registration called outside the scope of the "
                    + "configureGripper method of " + contributionClass.getName());
        }
    }
}
