// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.gripper;

public class CalledOutsideGripperConfigurationPhase extends RuntimeException {

    public CalledOutsideGripperConfigurationPhase(String message) {
        super(message);
    }
}
