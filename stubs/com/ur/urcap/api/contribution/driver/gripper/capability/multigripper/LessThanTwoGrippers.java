// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.gripper.capability.multigripper;

public class LessThanTwoGrippers extends RuntimeException {

    public LessThanTwoGrippers(String message) {
        super(message);
    }
}
