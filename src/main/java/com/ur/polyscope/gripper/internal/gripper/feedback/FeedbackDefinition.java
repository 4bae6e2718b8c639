/*
 * Pairs a base script function name with a code generator and its argument, so one feedback
 * routine can be written into the preamble once per gripper and then called by name.
 * generatePreambleFunction writes the function definition and generateCallFunction writes a call
 * to it. Both build the name through getFunctionName, so the call only matches a definition when
 * both are given the same ids. Equality and hashing use the base name alone.
 */
package com.ur.polyscope.gripper.internal.gripper.feedback;

import com.ur.lang.StringUtils;
import com.ur.polyscope.urcaps.exception.ProxiedException;
import com.ur.urcap.api.contribution.driver.general.script.ScriptCodeGenerator;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.script.ScriptWriter;

/**
 * Definition of a feedback function to be used by a gripper program node.
 *
 * An implementation of this class generates a script block to be used by a gripper program node
 * generator.
 *
 * @param <T> the parameter type to be given to the generator
 */
public class FeedbackDefinition<T> {

    private final String functionName;
    private final ScriptCodeGenerator<T> generator;
    private final T parameter;

    public FeedbackDefinition(String functionName, ScriptCodeGenerator<T> generator, T parameter) {
        this.functionName = functionName;
        this.generator = generator;
        this.parameter = parameter;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getFunctionName(final String gripperContributionUniqueId, final String individualMultiGripperUniqueId) {
        // Joins the parts with underscores and drops the last part when the individual id is null
        // or empty. For example, base fb, contribution 3 and individual g1 give fb_3_g1, while an
        // empty individual id gives fb_3.
        return functionName + "_" + gripperContributionUniqueId + suffix(individualMultiGripperUniqueId);
    }

    private String suffix(final String individualMultiGripperUniqueId) {
        return StringUtils.isNullOrEmpty(individualMultiGripperUniqueId) ? "" : "_" + individualMultiGripperUniqueId;
    }

    @SuppressWarnings("unchecked")
    public void generatePreambleFunction(ScriptWriter writer, final String gripperContributionUniqueId, String individualMultiGripperUniqueId,
                                         SelectableGripper selectableGripper) {
        writer.appendLine("# This is an internal function. Do not call it!");
        writer.defineFunction(getFunctionName(gripperContributionUniqueId, individualMultiGripperUniqueId));
        // The shared parameter is handed the current gripper before generation, so the generator
        // sees the gripper for this function. The field keeps the last gripper that was set.
        if (parameter instanceof MultiGripperParameter) {
            ((MultiGripperParameter)parameter).setSelectableGripper(selectableGripper);
        }
        try {
            generator.generateScript(writer, parameter);
        } catch (UnsupportedOperationException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new ProxiedException(e, generator.getClass(),
                    "com.ur.polyscope.gripper.internal.gripper.feedback.FeedbackDefinition", "generatePreambleFunction");
        }
        // Closes the function opened by defineFunction. This step is skipped when generation
        // throws.
        writer.end();
    }

    public void generateCallFunction(ScriptWriter writer, final String gripperUniqueId, final String individualMultiGripperUniqueId) {
        writer.appendRaw(getFunctionName(gripperUniqueId, individualMultiGripperUniqueId) + "()");
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeedbackDefinition that = (FeedbackDefinition) o;

        // Generator and parameter are ignored here, so definitions with the same base name count
        // as duplicates in a set.
        return functionName != null ? functionName.equals(that.functionName) : that.functionName == null;
    }

    @Override
    public int hashCode() {
        return functionName != null ? functionName.hashCode() : 0;
    }
}
