/*
 * Lets the around advice on the list provider's getGripperList go on into
 * getGripperList_aroundBody0, which holds that method's body.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.GripperListBuilder;

import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for getGripperList; state holds the provider, the builder, the locale, then the join
 * point. The built list is handed back to the caller.
 */
public class SimpleMultiGripperContribution$2$AjcClosure1 extends AroundClosure {

    public SimpleMultiGripperContribution$2$AjcClosure1(Object[] args) {
            super(args);
    }

    /**
     * Reads from the state captured at construction, not from args, so the builder and locale are
     * those of the intercepted call.
     */
    public Object run(Object[] args) {
       Object[] state = this.state;
         SimpleMultiGripperContribution$2 ajc$this = (SimpleMultiGripperContribution$2) state[0];
        Object ret = SimpleMultiGripperContribution$2.getGripperList_aroundBody0(ajc$this,(GripperListBuilder) state[1],(Locale) state[2],(JoinPoint) state[3]);

        // Returned as an Object without a cast, so whoever calls run must cast it.
        return ret;
    }
}
