/*
 * Closure for GripperDeviceImpl.getCapabilitySupport. Its state holds the instance, the requested
 * Class and the JoinPoint, and that order must match the array that getCapabilitySupport builds.
 */
package com.ur.polyscope.gripper.internal.gripper.device.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GripperDeviceImpl$AjcClosure5 extends AroundClosure {

    public GripperDeviceImpl$AjcClosure5(Object[] args) {
            super(args);
    }

    public Object run(Object[] args) {
       Object[] state = this.state;
         GripperDeviceImpl ajc$this = (GripperDeviceImpl) state[0];
        Object ret = GripperDeviceImpl.getCapabilitySupport_aroundBody4(ajc$this,(Class) state[1],(JoinPoint) state[2]);

        return ret;
    }
}
