/*
 * Wraps a call on the owning UndoRedoAction as an UndoableChanges block whose executeChanges runs
 * through UncaughtExceptionAspect.aroundMethod. A RuntimeException from that call does not leave
 * executeChanges. It is stored in an array shared with the creator, which can read it once the
 * block has returned.
 */
package com.ur.polyscope.gripper.internal.gripper.common.actions;

import com.ur.polyscope.valueobjects.aspects.UncaughtExceptionAspect;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UndoRedoAction$1 implements UndoableChanges {

    final UndoRedoAction undoRedoAction;
    /**
     * Shared with the creator. Only index 0 is ever written, and only when the call throws, so
     * after a successful run the slot holds whatever the creator put there.
     */
    private final RuntimeException[] exception;
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    UndoRedoAction$1(UndoRedoAction undoRedoAction, RuntimeException[] exception) {
        this.undoRedoAction = undoRedoAction;
        this.exception = exception;
    }

    @Override
    public void executeChanges() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        aspect.aroundMethod(new UndoRedoAction$1$AjcClosure1(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    // Runs the action and stores any runtime exception for the caller.
    static final void executeChanges_aroundBody0(UndoRedoAction$1 ajc$this, JoinPoint point) {
        try {
            // Calls UndoRedoAction.access$0 on the owning action; only RuntimeException is caught
            // here.
            UndoRedoAction.access$0(ajc$this.undoRedoAction);
        } catch (RuntimeException e) {
            ajc$this.exception[0] = e;
        }
    }

    /**
     * Prepares the join-point part for executeChanges from the static initializer, so it is ready
     * before the first call.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("UndoRedoAction.java", UndoRedoAction$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "executeChanges",
                        "com.ur.polyscope.gripper.internal.gripper.common.actions.UndoRedoAction$1", "", "", "", "void"), 18);
    }
}
