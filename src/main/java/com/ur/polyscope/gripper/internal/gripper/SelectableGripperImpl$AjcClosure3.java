/*
 * Runs the real getDisplayName body of a SelectableGripperImpl for an around advice and hands its
 * result back as an Object.
 */
package com.ur.polyscope.gripper.internal.gripper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for getDisplayName; state holds the instance, then the join point.
 */
public class SelectableGripperImpl$AjcClosure3 extends AroundClosure {

    public SelectableGripperImpl$AjcClosure3(Object[] args) {
            super(args);
    }

    public Object run(Object[] args) {
       Object[] state = this.state;
         SelectableGripperImpl ajc$this = (SelectableGripperImpl) state[0];
        // The args given to run are ignored; everything comes from the state captured at
        // construction.
        Object ret = SelectableGripperImpl.getDisplayName_aroundBody2(ajc$this,(JoinPoint) state[1]);

        return ret;
    }
}
