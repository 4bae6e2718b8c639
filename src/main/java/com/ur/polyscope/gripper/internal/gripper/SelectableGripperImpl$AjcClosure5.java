/*
 * Runs the real isResolvable body of a SelectableGripperImpl for an around advice, which handles
 * results only as Object.
 */
package com.ur.polyscope.gripper.internal.gripper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Closure for isResolvable. The primitive result is boxed for the aspect, and the caller unboxes
 * it again.
 */
public class SelectableGripperImpl$AjcClosure5 extends AroundClosure {

    public SelectableGripperImpl$AjcClosure5(Object[] args) {
            super(args);
    }

    public Object run(Object[] args) {
       Object[] state = this.state;
         SelectableGripperImpl ajc$this = (SelectableGripperImpl) state[0];
        // As in the other closures, only the captured state is read; the args of run are not used.
        boolean ret = SelectableGripperImpl.isResolvable_aroundBody4(ajc$this,(JoinPoint) state[1]);

        return Conversions.booleanObject(ret);
    }
}
