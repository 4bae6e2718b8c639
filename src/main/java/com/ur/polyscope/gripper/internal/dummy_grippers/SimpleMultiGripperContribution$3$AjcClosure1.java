/*
 * Lets the around advice on the "Has Gripper A" listener's onValueChanged go on into
 * onValueChanged_aroundBody0.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for the "Has Gripper A" listener; state holds the listener, the new value, then the
 * join point.
 */
public class SimpleMultiGripperContribution$3$AjcClosure1 extends AroundClosure {

    public SimpleMultiGripperContribution$3$AjcClosure1(Object[] args) {
            super(args);
    }

    /**
     * The new value sits boxed in the state array and is cast back to Boolean; args is not read.
     */
    public Object run(Object[] args) {
       Object[] state = this.state;
         SimpleMultiGripperContribution$3 ajc$this = (SimpleMultiGripperContribution$3) state[0];
        SimpleMultiGripperContribution$3.onValueChanged_aroundBody0(ajc$this,(Boolean) state[1],(JoinPoint) state[2]);

        // The listener returns nothing, so null is returned.
        return null;
    }
}
