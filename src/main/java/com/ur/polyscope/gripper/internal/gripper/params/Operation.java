/*
 * Names the action a gripper node performs, ties each defined action to the feedback definition
 * that detects its result, and maps the API's configuration types onto these constants.
 */
package com.ur.polyscope.gripper.internal.gripper.params;

import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.gripper.internal.gripper.feedback.FeedbackDefinition;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripperNodeConfig;

/**
 * The action of a gripper program node. The names are persisted in the node's data model.
 */
public enum Operation {

    /**
     * There is no feedback name, so this constant never supports feedback detection, and its
     * getFeedbackFunction comes back empty because no definition name equals null.
     */
    UNDEFINED(null),
    GRIP(GripperContext.IS_HOLDING),
    RELEASE(GripperContext.IS_NOT_HOLDING);

    /**
     * Name of the feedback definition that detects the outcome of this operation.
     */
    private final String feedbackFunctionName;

    Operation(String feedbackFunctionName) {
        this.feedbackFunctionName = feedbackFunctionName;
    }

    public boolean isDefined() {
        return this != UNDEFINED;
    }

    public boolean isFeedbackDetectionSupported(GripperContext gripperContext) {
        // The null name is checked first, so UNDEFINED never reaches the context lookup.
        return feedbackFunctionName != null && gripperContext.hasFeedbackDefinitions(feedbackFunctionName);
    }

    /**
     * The call of the preamble function that detects this operation's outcome. The gripper's unique
     * id is used only for a multi-gripper, as in the preamble (FeedbackPreambleGenerator).
     */
    public String getFeedbackFunction(GripperContext gripperContext, String uniqueId) {
        // The first definition whose name matches wins; if none matches, the result is an empty
        // string, not a call.
        for (FeedbackDefinition definition : gripperContext.getFeedbackDefinitions()) {
            if (definition.getFunctionName().equals(feedbackFunctionName)) {
                String individualId = gripperContext.isMultiGripper() ? uniqueId : "";
                // The contribution id is turned into text and "()" is appended to the function
                // name, giving a call expression ready to embed in script.
                return definition.getFunctionName(String.valueOf(gripperContext.getContributionId()), individualId) + "()";
            }
        }
        return "";
    }

    public static Operation convertFrom(GripperNodeConfig.ConfigType configType) {
        switch (configType) {
            case GRIP_ACTION:
                return GRIP;
            case RELEASE_ACTION:
                return RELEASE;
            // Any other configuration type maps to UNDEFINED instead of failing.
            default:
                return UNDEFINED;
        }
    }
}
