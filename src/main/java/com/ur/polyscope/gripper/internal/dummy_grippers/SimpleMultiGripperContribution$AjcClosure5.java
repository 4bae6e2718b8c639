/*
 * Lets the around advice on configureGripper go on into configureGripper_aroundBody4, which holds
 * that method's body.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import com.ur.urcap.api.contribution.driver.gripper.GripperAPIProvider;
import com.ur.urcap.api.contribution.driver.gripper.GripperConfiguration;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for configureGripper; state holds the instance, the gripper configuration, the API
 * provider, then the join point.
 */
public class SimpleMultiGripperContribution$AjcClosure5 extends AroundClosure {

    public SimpleMultiGripperContribution$AjcClosure5(Object[] args) {
            super(args);
    }

    /**
     * The gripper configuration and API provider are cast from the captured state in parameter
     * order, not taken from args.
     */
    public Object run(Object[] args) {
       Object[] state = this.state;
         SimpleMultiGripperContribution ajc$this = (SimpleMultiGripperContribution) state[0];
        SimpleMultiGripperContribution.configureGripper_aroundBody4(ajc$this,(GripperConfiguration) state[1],(GripperAPIProvider) state[2],(JoinPoint) state[3]);

        // configureGripper is void, so the closure yields null.
        return null;
    }
}
