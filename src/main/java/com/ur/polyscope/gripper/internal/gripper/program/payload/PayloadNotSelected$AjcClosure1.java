/*
 * AspectJ around-closure that, when the aspect proceeds, runs the real getMass body with the
 * instance and join point read from state slots 0 and 1.
 */
package com.ur.polyscope.gripper.internal.gripper.program.payload;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayloadNotSelected$AjcClosure1 extends AroundClosure {
    public PayloadNotSelected$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        return PayloadNotSelected.getMass_aroundBody0(((PayloadNotSelected) state[0]), (JoinPoint) state[1]);
    }
}
