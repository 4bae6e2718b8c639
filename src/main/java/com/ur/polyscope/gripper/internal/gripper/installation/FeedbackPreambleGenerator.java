/*
 * Writes the feedback preamble for a gripper contribution by turning each feedback definition from
 * the shared GripperContext into a script function. A single gripper gets one function per
 * definition, named with the contribution id only. A multi-gripper gets one function per
 * definition for every enabled, identifiable gripper, and each name also carries that gripper's
 * unique id, so the functions do not clash.
 */
package com.ur.polyscope.gripper.internal.gripper.installation;

import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.gripper.internal.gripper.IdentifiableGripper;
import com.ur.polyscope.gripper.internal.gripper.feedback.FeedbackDefinition;
import com.ur.polyscope.gripper.internal.gripper.util.Enableable;
import com.ur.polyscope.installation.urcap.proxy.PreambleGeneratorService;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.util.Set;

public class FeedbackPreambleGenerator implements PreambleGeneratorService {

    private final GripperContext gripperContext;

    public FeedbackPreambleGenerator(GripperContext gripperContext) {
        this.gripperContext = gripperContext;
    }

    @Override
    public void generatePreamble(ScriptWriter writer) {
        int contributionId = gripperContext.getContributionId();
        if (gripperContext.isMultiGripper()) {
            generateMultiGripperPreamble(writer, contributionId);
        } else {
            generateGripperPreamble(writer, contributionId);
        }
    }

    private void generateGripperPreamble(final ScriptWriter writer, final int contributionUniqueId) {
        Set<FeedbackDefinition> feedbackDefinitions = gripperContext.getFeedbackDefinitions();
        for (FeedbackDefinition feedback : feedbackDefinitions) {
            // An empty individual id leaves the name without a gripper suffix, and no gripper is
            // passed to the generator.
            feedback.generatePreambleFunction(writer, String.valueOf(contributionUniqueId), "", null);
        }
    }

    private void generateMultiGripperPreamble(final ScriptWriter writer, final int contributionUniqueId) {
        final Set<SelectableGripper> grippers = gripperContext.getGrippers();
        final Set<FeedbackDefinition> feedbackDefinitions = gripperContext.getFeedbackDefinitions();
        for (SelectableGripper gripper : grippers) {
            // Grippers that are disabled or that are not IdentifiableGripper get no functions at
            // all.
            if (isGripperEnabled(gripper) && gripper instanceof IdentifiableGripper) {
                for (FeedbackDefinition feedback : feedbackDefinitions) {
                    feedback.generatePreambleFunction(writer, String.valueOf(contributionUniqueId), ((IdentifiableGripper) gripper).getUniqueId(), gripper);
                }
            }
        }
    }

    /**
     * Uses the explicit enabled flag when the gripper offers one, and otherwise falls back to
     * whether the gripper is resolvable.
     */
    private boolean isGripperEnabled(final SelectableGripper gripper) {
        if (gripper instanceof Enableable) {
            return ((Enableable)gripper).isEnabled();
        }
        return gripper.isResolvable();
    }
}
