/*
 * Closure for the not-null advice around setGripperDevice: run takes the instance, the device and
 * the join point from state, calls the static setter body, and returns null because the setter is
 * void.
 */
package com.ur.polyscope.gripper.internal.gripper.program.config.impl;

import com.ur.urcap.api.domain.device.gripper.GripperDevice;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NodeConfigBase$AjcClosure1 extends AroundClosure {

    public NodeConfigBase$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        NodeConfigBase.setGripperDevice_aroundBody0((NodeConfigBase) state[0], (GripperDevice) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
