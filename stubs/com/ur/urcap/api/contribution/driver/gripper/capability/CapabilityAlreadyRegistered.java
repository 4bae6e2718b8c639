// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.gripper.capability;

public class CapabilityAlreadyRegistered extends RuntimeException {

    public CapabilityAlreadyRegistered(String message) {
        super(message);
    }
}
