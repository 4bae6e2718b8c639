/*
 * Lets the around advice go on into getTitle_aroundBody0, which holds getTitle's body for the
 * contribution.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that UncaughtExceptionAspect runs for getTitle; state holds the target instance, the
 * locale, then the join point.
 */
public class SimpleMultiGripperContribution$AjcClosure1 extends AroundClosure {

    public SimpleMultiGripperContribution$AjcClosure1(Object[] args) {
            super(args);
    }

    /**
     * The locale comes from the captured state rather than from args, and a wrong slot order fails
     * with ClassCastException.
     */
    public Object run(Object[] args) {
       Object[] state = this.state;
         SimpleMultiGripperContribution ajc$this = (SimpleMultiGripperContribution) state[0];
        Object ret = SimpleMultiGripperContribution.getTitle_aroundBody0(ajc$this,(Locale) state[1],(JoinPoint) state[2]);

        // The title is returned as an Object, unchanged.
        return ret;
    }
}
