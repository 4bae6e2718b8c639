/*
 * Lets the AspectJ around advice on the grip-detected generator's generateScript go on into that
 * method's body, held in the static generateScript_aroundBody0.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import com.ur.urcap.api.contribution.driver.gripper.capability.GripDetectedParameters;
import com.ur.urcap.api.domain.script.ScriptWriter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for the grip-detected generator's generateScript; state holds the generator, the
 * writer, the parameters, then the join point.
 */
public class SimpleMultiGripperContribution$1$AjcClosure1 extends AroundClosure {

    public SimpleMultiGripperContribution$1$AjcClosure1(Object[] args) {
            super(args);
    }

    /**
     * The args parameter is ignored. The casts depend on the state order fixed at construction,
     * and a different order fails with ClassCastException.
     */
    public Object run(Object[] args) {
       Object[] state = this.state;
         SimpleMultiGripperContribution$1 ajc$this = (SimpleMultiGripperContribution$1) state[0];
        SimpleMultiGripperContribution$1.generateScript_aroundBody0(ajc$this,(ScriptWriter) state[1],(GripDetectedParameters) state[2],(JoinPoint) state[3]);

        // The advised method returns nothing, so going on yields null.
        return null;
    }
}
