/*
 * Lets the around advice on configureInstallation go on into configureInstallation_aroundBody6,
 * which holds that method's body.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import com.ur.urcap.api.contribution.driver.general.tcp.TCPConfiguration;
import com.ur.urcap.api.contribution.driver.general.userinput.CustomUserInputConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.GripperAPIProvider;
import com.ur.urcap.api.contribution.driver.gripper.SystemConfiguration;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for configureInstallation; state holds the instance, the four arguments in parameter
 * order, then the join point.
 */
public class SimpleMultiGripperContribution$AjcClosure7 extends AroundClosure {

    public SimpleMultiGripperContribution$AjcClosure7(Object[] args) {
            super(args);
    }

    /**
     * Five slots are cast in turn: user input, system and TCP configuration, API provider, then
     * the join point at index 5. args is not read, and a slot out of order throws
     * ClassCastException.
     */
    public Object run(Object[] args) {
       Object[] state = this.state;
         SimpleMultiGripperContribution ajc$this = (SimpleMultiGripperContribution) state[0];
        SimpleMultiGripperContribution.configureInstallation_aroundBody6(ajc$this,(CustomUserInputConfiguration) state[1],(SystemConfiguration) state[2],(TCPConfiguration) state[3],(GripperAPIProvider) state[4],(JoinPoint) state[5]);

        // configureInstallation is void, so null is returned.
        return null;
    }
}
