/*
 * Runs a gripper's grip or release straight on the robot. A subclass handles the button and
 * selection callbacks, asks generateScriptCode for a script writer that the gripper contribution
 * fills, and hands script text to the controller through Controller's static members. The robot
 * readiness service is static and shared by every instance, so setRobotInitializationService has
 * to run before any checkRobotState call. The three callbacks do nothing here, so a subclass
 * overrides only the ones it needs.
 */
package com.ur.polyscope.gripper.internal.gripper.params;

import com.ur.polyscope.initializerobot.RobotInitializationService;
import com.ur.polyscope.urcaps.exception.ProxiedException;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.script.ScriptWriter;

/**
 * Grip and release run directly on the robot, outside a program. Subclasses react to the user; this
 * class asks the gripper contribution for its script and sends it to the controller.
 */
public abstract class Actions {

    /**
     * Set once by ServiceBinderImpl.load and shared by all actions.
     */
    private static RobotInitializationService robotInitializationService;

    /**
     * The contribution whose grip and release script this object asks for; it is fixed for the
     * life of the object.
     */
    private final GripperContribution gripperContribution;

    protected Actions(GripperContribution gripperContribution) {
        this.gripperContribution = gripperContribution;
    }

    public static void setRobotInitializationService(RobotInitializationService robotInitializationService) {
        Actions.robotInitializationService = robotInitializationService;
    }

    public void onGripButton() {
    }

    public void onReleaseButton() {
    }

    public void onGripperSelected(SelectableGripper gripper) {
    }

    /**
     * @return true when the robot is ready to run script; nothing may be sent otherwise
     */
    public boolean checkRobotState() {
        return robotInitializationService.isRobotReady();
    }

    public void sendStopProgramToController() {
        Controller.stopProgram();
    }

    /**
     * The gripper contribution's grip or release script for the given parameters. An UNDEFINED
     * operation gives an empty script.
     */
    public ScriptWriter generateScriptCode(ActionParameters parameters, Operation operation) {
        // The writer comes from Controller's injected provider; for UNDEFINED nothing is written
        // to it before it is returned.
        ScriptWriter scriptWriter = Controller.createScriptWriter();
        try {
            if (operation == Operation.GRIP) {
                gripperContribution.generateGripActionScript(scriptWriter, parameters);
            } else if (operation == Operation.RELEASE) {
                gripperContribution.generateReleaseActionScript(scriptWriter, parameters);
            }
        } catch (RuntimeException e) {
            // Any runtime failure in the contribution's code is rethrown as a ProxiedException
            // naming the contribution's class and this method, so the failure is tied to the
            // gripper that caused it.
            throw new ProxiedException(e, gripperContribution.getClass(),
                    "com.ur.polyscope.gripper.internal.gripper.params.Actions", "generateScriptCode");
        }
        return scriptWriter;
    }

    public void sendScriptToController(String script) {
        Controller.sendScript(script);
    }
}
