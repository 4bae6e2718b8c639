// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.gripper.capability;

public class InvalidCapabilityRange extends RuntimeException {

    public InvalidCapabilityRange(String message) {
        super(message);
    }
}
