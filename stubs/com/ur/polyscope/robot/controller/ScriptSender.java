// Stand-in for the host program: sends robot script and program stops to the robot controller; members as this bundle uses them.
package com.ur.polyscope.robot.controller;

public interface ScriptSender {

    /**
     * Runs the script on the robot controller.
     */
    void sendScript(String script);

    /**
     * Stops the program running on the robot controller, if any.
     */
    void stopProgram();
}
