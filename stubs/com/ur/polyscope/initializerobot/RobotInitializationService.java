// Stand-in for the host program: the service that powers on and initializes the robot; members as this bundle uses them.
package com.ur.polyscope.initializerobot;

public interface RobotInitializationService {

    /**
     * Whether the robot is powered on and initialized, so it can run script.
     */
    boolean isRobotReady();
}
