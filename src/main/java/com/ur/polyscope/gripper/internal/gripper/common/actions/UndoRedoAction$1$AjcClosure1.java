/*
 * Lets an around advice run the real executeChanges body of the change set UndoRedoAction$1.
 */
package com.ur.polyscope.gripper.internal.gripper.common.actions;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for executeChanges; state holds the change set, then the join point. The method returns
 * nothing, so the closure returns null.
 */
public class UndoRedoAction$1$AjcClosure1 extends AroundClosure {

    public UndoRedoAction$1$AjcClosure1(Object[] args) {
            super(args);
    }

    public Object run(Object[] args) {
       Object[] state = this.state;
         UndoRedoAction$1 ajc$this = (UndoRedoAction$1) state[0];
        // The args given to run are not read; only the state captured at construction is used.
        UndoRedoAction$1.executeChanges_aroundBody0(ajc$this,(JoinPoint) state[1]);

        return null;
    }
}
