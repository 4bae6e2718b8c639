// Stand-in for the host program: the configuration of the connected robot; members as this bundle uses them.
package com.ur.polyscope.robot.configuration;

public interface RobotConfigurationProvider {

    RobotPayload getRobotPayload();
}
