// Stand-in for the host program: the robot and its controller; scripts sent to it are printed to standard output.
package com.ur.polyscope.host;

import com.ur.lang.persist.WriteableModuleSettings;
import com.ur.polyscope.initializerobot.RobotInitializationService;
import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.polyscope.robot.configuration.RobotPayload;
import com.ur.polyscope.robot.controller.ScriptSender;
import com.ur.polyscope.valueobjects.Weight;

import java.util.ArrayList;
import java.util.List;

/**
 * No robot is connected: each script the controller receives is printed and kept in a list, a
 * program stop as the entry STOP.
 * The robot counts as ready unless "robot.ready=false" is set in robot.properties of the settings
 * folder, or setReady(false) is called.
 */
public class HostRobot implements RobotInitializationService, ScriptSender, RobotConfigurationProvider, RobotPayload {

    public static final String STOP = "<stop program>";

    /** The rated payload of the robot; its hard limit is a fifth above it. */
    public static final double RATED_PAYLOAD_KG = 5.0;
    public static final double MAXIMUM_PAYLOAD_KG = 6.0;

    private final List<String> receivedScripts = new ArrayList<>();
    private volatile boolean ready = new WriteableModuleSettings("robot.properties").properties().getBoolean("robot.ready", true);

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public boolean isRobotReady() {
        return ready;
    }

    @Override
    public synchronized void sendScript(String script) {
        receivedScripts.add(script);
        System.out.println(script);
    }

    @Override
    public synchronized void stopProgram() {
        receivedScripts.add(STOP);
        System.out.println(STOP);
    }

    /** What the controller received so far, oldest first. */
    public synchronized List<String> getReceived() {
        return new ArrayList<>(receivedScripts);
    }

    @Override
    public RobotPayload getRobotPayload() {
        return this;
    }

    @Override
    public Weight getMaximumPayload(boolean hardLimit) {
        // These limits are fixed whatever the robot, while on a real robot they depend on its
        // model.
        return Weight.from(hardLimit ? MAXIMUM_PAYLOAD_KG : RATED_PAYLOAD_KG, Weight.Unit.KG);
    }
}
