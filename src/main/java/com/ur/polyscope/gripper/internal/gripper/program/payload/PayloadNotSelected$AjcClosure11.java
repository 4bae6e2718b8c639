/*
 * AspectJ around-closure for isUsable that runs the real body from state slots 0 and 1. It boxes
 * the boolean with Conversions so it can pass back through the aspect as an Object.
 */
package com.ur.polyscope.gripper.internal.gripper.program.payload;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PayloadNotSelected$AjcClosure11 extends AroundClosure {
    public PayloadNotSelected$AjcClosure11(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.booleanObject(PayloadNotSelected.isUsable_aroundBody10(((PayloadNotSelected) state[0]), (JoinPoint) state[1]));
    }
}
