/*
 * Exposes a contribution's id and its feedback definitions, with a lookup by function name.
 */
package com.ur.polyscope.gripper.internal.gripper.feedback;

import java.util.Set;

public interface FeedbackDefinitions {

    int getContributionId();

    Set<FeedbackDefinition> getFeedbackDefinitions();

    boolean hasFeedbackDefinitions(String functionName);
}
