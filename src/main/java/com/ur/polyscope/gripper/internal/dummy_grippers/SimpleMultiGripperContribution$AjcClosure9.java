/*
 * Lets the around advice on generatePreambleScript go on into generatePreambleScript_aroundBody8,
 * which holds that method's body.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import com.ur.urcap.api.domain.script.ScriptWriter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for generatePreambleScript; state holds the instance, the writer, then the join point.
 */
public class SimpleMultiGripperContribution$AjcClosure9 extends AroundClosure {

    public SimpleMultiGripperContribution$AjcClosure9(Object[] args) {
            super(args);
    }

    /**
     * The writer comes from the captured state, not from args; a wrong slot type fails at the
     * cast.
     */
    public Object run(Object[] args) {
       Object[] state = this.state;
         SimpleMultiGripperContribution ajc$this = (SimpleMultiGripperContribution) state[0];
        SimpleMultiGripperContribution.generatePreambleScript_aroundBody8(ajc$this,(ScriptWriter) state[1],(JoinPoint) state[2]);

        return null;
    }
}
