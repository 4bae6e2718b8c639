/*
 * Lets the around advice on the "Has Gripper B" listener's onValueChanged go on into its body in
 * onValueChanged_aroundBody0.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for the "Has Gripper B" listener; state holds the listener, the new value, then the
 * join point.
 */
public class SimpleMultiGripperContribution$4$AjcClosure1 extends AroundClosure {

    public SimpleMultiGripperContribution$4$AjcClosure1(Object[] args) {
            super(args);
    }

    /**
     * Uses the captured state, not args; the value is cast back to Boolean from its boxed form.
     */
    public Object run(Object[] args) {
       Object[] state = this.state;
         SimpleMultiGripperContribution$4 ajc$this = (SimpleMultiGripperContribution$4) state[0];
        SimpleMultiGripperContribution$4.onValueChanged_aroundBody0(ajc$this,(Boolean) state[1],(JoinPoint) state[2]);

        // Nothing to hand back from a void listener.
        return null;
    }
}
