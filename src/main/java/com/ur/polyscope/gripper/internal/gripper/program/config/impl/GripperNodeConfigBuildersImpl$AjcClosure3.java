/*
 * Lets UncaughtExceptionAspect's around advice run createReleaseActionConfigBuilder's body: run
 * reads the builders instance at state[0] and the join point at state[1], then calls the static
 * body.
 */
package com.ur.polyscope.gripper.internal.gripper.program.config.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GripperNodeConfigBuildersImpl$AjcClosure3 extends AroundClosure {

    public GripperNodeConfigBuildersImpl$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        return GripperNodeConfigBuildersImpl.createReleaseActionConfigBuilder_aroundBody2((GripperNodeConfigBuildersImpl) state[0],
                (JoinPoint) state[1]);
    }
}
