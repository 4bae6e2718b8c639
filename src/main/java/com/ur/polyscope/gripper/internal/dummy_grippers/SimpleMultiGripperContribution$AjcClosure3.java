/*
 * Lets the around advice on configureContribution go on into configureContribution_aroundBody2
 * with the gripper driver's ContributionConfiguration.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import com.ur.urcap.api.contribution.driver.gripper.ContributionConfiguration;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for configureContribution; state holds the instance, the configuration, then the join
 * point. The method returns nothing, so the closure returns null.
 */
public class SimpleMultiGripperContribution$AjcClosure3 extends AroundClosure {

    public SimpleMultiGripperContribution$AjcClosure3(Object[] args) {
            super(args);
    }

    /**
     * The configuration is cast from slot one of the captured state; args is never read.
     */
    public Object run(Object[] args) {
       Object[] state = this.state;
         SimpleMultiGripperContribution ajc$this = (SimpleMultiGripperContribution) state[0];
        SimpleMultiGripperContribution.configureContribution_aroundBody2(ajc$this,(ContributionConfiguration) state[1],(JoinPoint) state[2]);

        return null;
    }
}
