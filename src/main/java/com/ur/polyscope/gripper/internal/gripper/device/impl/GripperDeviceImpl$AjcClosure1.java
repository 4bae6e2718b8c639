/*
 * Closure that UncaughtExceptionAspect runs for GripperDeviceImpl.getContributorInfo. It reads the
 * instance and the JoinPoint from its state array, in the order getContributorInfo packed them,
 * and calls the static body.
 */
package com.ur.polyscope.gripper.internal.gripper.device.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GripperDeviceImpl$AjcClosure1 extends AroundClosure {

    public GripperDeviceImpl$AjcClosure1(Object[] args) {
            super(args);
    }

    public Object run(Object[] args) {
       Object[] state = this.state;
         GripperDeviceImpl ajc$this = (GripperDeviceImpl) state[0];
        Object ret = GripperDeviceImpl.getContributorInfo_aroundBody0(ajc$this,(JoinPoint) state[1]);

        return ret;
    }
}
