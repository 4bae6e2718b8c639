// Stand-in for the host program: the service that powers on and initializes the robot; members as this bundle uses them.
package com.ur.polyscope.initializerobot;

public interface RobotInitializationService {
}
