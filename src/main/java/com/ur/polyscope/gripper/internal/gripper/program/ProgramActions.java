/*
 * Carries out the program node's screen actions by always asking the contribution provider for the
 * node that is open at that moment. The grip and release tests both go through test. It reads the
 * node's parameters and payload script on the calling thread, then hands them to a new thread that
 * stops any running program and sends the generated script. Gripper selection and the four
 * parameter setters write straight into the node. setContributionProvider must run before any of
 * these actions.
 */
package com.ur.polyscope.gripper.internal.gripper.program;

import com.ur.polyscope.gripper.internal.gripper.params.ActionParameters;
import com.ur.polyscope.gripper.internal.gripper.params.Actions;
import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.params.ParamSetter;
import com.ur.polyscope.gripper.internal.gripper.params.SetParamProviders;
import com.ur.polyscope.valueobjects.Force;
import com.ur.polyscope.valueobjects.Length;
import com.ur.polyscope.valueobjects.Pressure;
import com.ur.polyscope.valueobjects.Speed;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.script.ScriptWriter;

/**
 * What the user does on the program node's screen: choosing the gripper, setting the parameter
 * values and testing the node's operation on the robot. Each acts on the node that is open.
 */
public class ProgramActions extends Actions implements SetParamProviders {

    /**
     * Null until setContributionProvider is called. Every action calls get() on it, so an action
     * that runs before then throws a NullPointerException.
     */
    private ContributionProvider<ProxyProgramNodeContribution> contributionProvider;

    public ProgramActions(GripperContribution gripperContribution) {
        super(gripperContribution);
    }

    /**
     * Set by the view when it is built; the actions are used only after that.
     */
    void setContributionProvider(ContributionProvider<ProxyProgramNodeContribution> contributionProvider) {
        this.contributionProvider = contributionProvider;
    }

    @Override
    public void onGripButton() {
        test(Operation.GRIP);
    }

    @Override
    public void onReleaseButton() {
        test(Operation.RELEASE);
    }

    /**
     * The values and the payload are read from the node now; the script is generated and sent from
     * a separate thread, as on the toolbar.
     */
    private void test(final Operation operation) {
        // If the inherited check fails, nothing is read from the node and nothing is sent.
        if (!checkRobotState()) {
            return;
        }
        // The node, its parameters and its payload script are captured here, before the thread
        // starts. The thread therefore works on these values even if another node is opened or
        // edited meanwhile.
        ProxyProgramNodeContribution node = contributionProvider.get();
        final ActionParameters parameters = node.createTestScriptGenerationParams(operation);
        // Written fully qualified because the imported ScriptWriter is the API type returned by
        // generateScriptCode.
        com.ur.polyscope.scriptwriter.ScriptWriter payloadScriptWriter = new com.ur.polyscope.scriptwriter.ScriptWriter();
        node.writePayloadScript(payloadScriptWriter);
        final String payloadScript = payloadScriptWriter.generateScript();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The stop is sent before the test script, and both run in order on this one
                // thread.
                sendStopProgramToController();
                ScriptWriter scriptWriter = generateScriptCode(parameters, operation);
                // An empty payload script means the node wrote no payload code, so no extra line
                // is appended.
                if (!payloadScript.isEmpty()) {
                    scriptWriter.appendLine(payloadScript);
                }
                sendScriptToController(scriptWriter.generateScript());
            }
        }, "scriptThread").start();
    }

    /**
     * A null gripper (the prompt) clears the selection. The change is one undoable step.
     */
    @Override
    public void onGripperSelected(SelectableGripper gripper) {
        ProxyProgramNodeContribution node = contributionProvider.get();
        node.setSelectableGripper(gripper);
        // The view is initialized again so it shows the values that belong to the new selection.
        node.initializeView();
    }

    @Override
    public ParamSetter<Length> getWidthParamSetter() {
        // The node is looked up when a value is set, not when the setter is created. A setter kept
        // by a panel therefore still writes to the node that is open at that time.
        return new ParamSetter<Length>() {
            @Override
            public void setValue(Length value) {
                contributionProvider.get().setWidth(value);
            }
        };
    }

    @Override
    public ParamSetter<Speed> getSpeedParamSetter() {
        return new ParamSetter<Speed>() {
            @Override
            public void setValue(Speed value) {
                contributionProvider.get().setSpeed(value);
            }
        };
    }

    @Override
    public ParamSetter<Force> getForceParamSetter() {
        return new ParamSetter<Force>() {
            @Override
            public void setValue(Force value) {
                contributionProvider.get().setForce(value);
            }
        };
    }

    @Override
    public ParamSetter<Pressure> getVacuumParamSetter() {
        return new ParamSetter<Pressure>() {
            @Override
            public void setValue(Pressure value) {
                contributionProvider.get().setVacuum(value);
            }
        };
    }
}
