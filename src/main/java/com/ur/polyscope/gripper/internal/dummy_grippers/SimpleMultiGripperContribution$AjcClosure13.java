/*
 * Lets the around advice on generateReleaseActionScript go on into
 * generateReleaseActionScript_aroundBody12, which holds that method's body.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import com.ur.urcap.api.contribution.driver.gripper.ReleaseActionParameters;
import com.ur.urcap.api.domain.script.ScriptWriter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for generateReleaseActionScript; state holds the instance, the writer, the release
 * parameters, then the join point.
 */
public class SimpleMultiGripperContribution$AjcClosure13 extends AroundClosure {

    public SimpleMultiGripperContribution$AjcClosure13(Object[] args) {
            super(args);
    }

    /**
     * Only the captured state is read; a slot holding another type fails with ClassCastException
     * at these casts.
     */
    public Object run(Object[] args) {
       Object[] state = this.state;
         SimpleMultiGripperContribution ajc$this = (SimpleMultiGripperContribution) state[0];
        SimpleMultiGripperContribution.generateReleaseActionScript_aroundBody12(ajc$this,(ScriptWriter) state[1],(ReleaseActionParameters) state[2],(JoinPoint) state[3]);

        // The release script method returns nothing, so neither does this beyond null.
        return null;
    }
}
