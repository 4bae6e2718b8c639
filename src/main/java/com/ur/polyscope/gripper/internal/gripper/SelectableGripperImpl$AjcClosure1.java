/*
 * Lets the around advice of UncaughtExceptionAspect run the real getId body of a
 * SelectableGripperImpl and pass its result back.
 */
package com.ur.polyscope.gripper.internal.gripper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that UncaughtExceptionAspect runs for getId; state holds the target instance, then the
 * join point.
 */
public class SelectableGripperImpl$AjcClosure1 extends AroundClosure {

    public SelectableGripperImpl$AjcClosure1(Object[] args) {
            super(args);
    }

    public Object run(Object[] args) {
       Object[] state = this.state;
         SelectableGripperImpl ajc$this = (SelectableGripperImpl) state[0];
        // A state array in a different order would fail these casts with ClassCastException.
        Object ret = SelectableGripperImpl.getId_aroundBody0(ajc$this,(JoinPoint) state[1]);

        return ret;
    }
}
