/*
 * Closure through which UncaughtExceptionAspect's around advice runs the body of
 * CustomPayloadParametersImpl.getPayloadMass.
 */
package com.ur.polyscope.gripper.internal.gripper.program.config.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomPayloadParametersImpl$AjcClosure1 extends AroundClosure {

    public CustomPayloadParametersImpl$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        // Index 0 must hold the instance and index 1 the join point, the order getPayloadMass
        // packs them in; the run argument is ignored.
        return CustomPayloadParametersImpl.getPayloadMass_aroundBody0((CustomPayloadParametersImpl) state[0],
                (JoinPoint) state[1]);
    }
}
