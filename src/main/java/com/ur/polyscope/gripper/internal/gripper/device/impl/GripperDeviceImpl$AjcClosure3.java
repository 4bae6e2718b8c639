/*
 * Closure for GripperDeviceImpl.isResolvable. It unpacks the instance and the JoinPoint from
 * state, calls the static body and boxes the boolean with Conversions.booleanObject, because the
 * aspect passes results as Object.
 */
package com.ur.polyscope.gripper.internal.gripper.device.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GripperDeviceImpl$AjcClosure3 extends AroundClosure {

    public GripperDeviceImpl$AjcClosure3(Object[] args) {
            super(args);
    }

    public Object run(Object[] args) {
       Object[] state = this.state;
         GripperDeviceImpl ajc$this = (GripperDeviceImpl) state[0];
        boolean ret = GripperDeviceImpl.isResolvable_aroundBody2(ajc$this,(JoinPoint) state[1]);

        return Conversions.booleanObject(ret);
    }
}
