/*
 * AspectJ around-closure that, when the aspect proceeds, runs the real getDisplayName body with
 * the instance and join point from state slots 0 and 1.
 */
package com.ur.polyscope.gripper.internal.gripper.program.payload;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayloadNotSelected$AjcClosure7 extends AroundClosure {
    public PayloadNotSelected$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        return PayloadNotSelected.getDisplayName_aroundBody6(((PayloadNotSelected) state[0]), (JoinPoint) state[1]);
    }
}
