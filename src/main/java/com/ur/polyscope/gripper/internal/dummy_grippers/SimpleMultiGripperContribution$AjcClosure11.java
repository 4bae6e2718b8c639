/*
 * Lets the around advice on generateGripActionScript go on into
 * generateGripActionScript_aroundBody10, which holds that method's body.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import com.ur.urcap.api.contribution.driver.gripper.GripActionParameters;
import com.ur.urcap.api.domain.script.ScriptWriter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for generateGripActionScript; state holds the instance, the writer, the grip
 * parameters, then the join point.
 */
public class SimpleMultiGripperContribution$AjcClosure11 extends AroundClosure {

    public SimpleMultiGripperContribution$AjcClosure11(Object[] args) {
            super(args);
    }

    /**
     * The args parameter is ignored; the writer and parameters are cast from the state slots in
     * the order set at construction.
     */
    public Object run(Object[] args) {
       Object[] state = this.state;
         SimpleMultiGripperContribution ajc$this = (SimpleMultiGripperContribution) state[0];
        SimpleMultiGripperContribution.generateGripActionScript_aroundBody10(ajc$this,(ScriptWriter) state[1],(GripActionParameters) state[2],(JoinPoint) state[3]);

        // The script method is void, so null is returned.
        return null;
    }
}
