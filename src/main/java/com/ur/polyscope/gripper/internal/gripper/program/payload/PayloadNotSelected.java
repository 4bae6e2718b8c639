/*
 * Placeholder payload for when none is chosen. Its bodies give EMPTY_MASS, a null center of
 * gravity and inertia matrix, the name "<Select payload>", resolvable and usable as true, and no
 * parameter warning. Every Payload method and getParametersWarning builds a join point, packs this
 * and the join point into a two-slot array, and wraps them in their own closure. Each then returns
 * what the aspect's aroundMethod yields, cast or unboxed. getPayloadSelectionType alone answers
 * directly.
 */
package com.ur.polyscope.gripper.internal.gripper.program.payload;

import com.ur.polyscope.payload.common.PayloadSelection;
import com.ur.polyscope.valueobjects.aspects.UncaughtExceptionAspect;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.dynamics.InertiaMatrix;
import com.ur.urcap.api.domain.value.simple.Mass;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

// Woven form: each advised method runs its body through UncaughtExceptionAspect.
public class PayloadNotSelected implements Payload, PayloadSelection {

    /**
     * One static join-point descriptor per advised method, in order: getMass, getCenterOfGravity,
     * getInertiaMatrix, getDisplayName, isResolvable, isUsable, getParametersWarning. Each stays
     * null until ajc$preClinit runs.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;

    static {
        // Runs at class load so the descriptors exist before any advised method hands them to
        // Factory.makeJP.
        ajc$preClinit();
    }

    @Override
    public Mass getMass() {
        // Pairs the static descriptor with this instance as both the executing object and the
        // target.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        // Slot order matters: every closure reads slot 0 as the instance and slot 1 as the join
        // point.
        Object[] state = new Object[2];
        state[0] = this;
        state[1] = point;
        // Yields whatever aroundMethod returns. When the aspect proceeds, that is EMPTY_MASS,
        // which PayloadConstants.isEmpty treats as empty, so validation with use on fails while
        // this placeholder is selected.
        return (Mass) aspect.aroundMethod(new PayloadNotSelected$AjcClosure1(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public Position getCenterOfGravity() {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        Object[] state = new Object[2];
        state[0] = this;
        state[1] = point;
        // When the aspect proceeds this is null, so callers must cope with a missing center of
        // gravity.
        return (Position) aspect.aroundMethod(new PayloadNotSelected$AjcClosure3(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public InertiaMatrix getInertiaMatrix() {
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        Object[] state = new Object[2];
        state[0] = this;
        state[1] = point;
        // Likewise null when the aspect proceeds.
        return (InertiaMatrix) aspect.aroundMethod(new PayloadNotSelected$AjcClosure5(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public String getDisplayName() {
        JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        Object[] state = new Object[2];
        state[0] = this;
        state[1] = point;
        return (String) aspect.aroundMethod(new PayloadNotSelected$AjcClosure7(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public boolean isResolvable() {
        JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        Object[] state = new Object[2];
        state[0] = this;
        state[1] = point;
        // Conversions.booleanValue unboxes the aspect's Object result. The body answers true, so
        // validation passes this check and only the mass check rejects the placeholder.
        return Conversions.booleanValue(aspect.aroundMethod(new PayloadNotSelected$AjcClosure9(state)
                .linkClosureAndJoinPoint(69648)));
    }

    /**
     * Not advised: answers UNDEFINED directly to mark that no payload has been chosen.
     */
    public SelectionType getPayloadSelectionType() {
        return SelectionType.UNDEFINED;
    }

    @Override
    public boolean isUsable() {
        JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        Object[] state = new Object[2];
        state[0] = this;
        state[1] = point;
        // Unboxed the same way as isResolvable; the body answers true.
        return Conversions.booleanValue(aspect.aroundMethod(new PayloadNotSelected$AjcClosure11(state)
                .linkClosureAndJoinPoint(69648)));
    }

    public ParametersWarning getParametersWarning() {
        JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        Object[] state = new Object[2];
        state[0] = this;
        state[1] = point;
        // The body answers NO_WARNING, so the placeholder raises no parameter warning.
        return (ParametersWarning) aspect.aroundMethod(new PayloadNotSelected$AjcClosure13(state)
                .linkClosureAndJoinPoint(69648));
    }

    /**
     * Body methods are static and take the instance as a parameter. Each is called by name from
     * its closure, so renaming one means changing that closure too.
     */
    static final Mass getMass_aroundBody0(PayloadNotSelected ajc$this, JoinPoint point) {
        return PayloadConstants.EMPTY_MASS;
    }

    static final Position getCenterOfGravity_aroundBody2(PayloadNotSelected ajc$this, JoinPoint point) {
        return null;
    }

    static final InertiaMatrix getInertiaMatrix_aroundBody4(PayloadNotSelected ajc$this, JoinPoint point) {
        return null;
    }

    static final String getDisplayName_aroundBody6(PayloadNotSelected ajc$this, JoinPoint point) {
        return "<Select payload>";
    }

    static final boolean isResolvable_aroundBody8(PayloadNotSelected ajc$this, JoinPoint point) {
        return true;
    }

    static final boolean isUsable_aroundBody10(PayloadNotSelected ajc$this, JoinPoint point) {
        return true;
    }

    static final ParametersWarning getParametersWarning_aroundBody12(PayloadNotSelected ajc$this,
            JoinPoint point) {
        return ParametersWarning.NO_WARNING;
    }

    /**
     * Builds one method-execution descriptor per advised method from its name, declaring class and
     * return type. The parameter and exception lists are empty because none of these methods take
     * arguments.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("PayloadNotSelected.java", PayloadNotSelected.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getMass",
                "com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadNotSelected", "", "", "",
                "com.ur.urcap.api.domain.value.simple.Mass"), 15);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCenterOfGravity",
                "com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadNotSelected", "", "", "",
                "com.ur.urcap.api.domain.value.Position"), 20);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getInertiaMatrix",
                "com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadNotSelected", "", "", "",
                "com.ur.urcap.api.domain.value.dynamics.InertiaMatrix"), 25);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getDisplayName",
                "com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadNotSelected", "", "", "",
                "java.lang.String"), 30);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isResolvable",
                "com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadNotSelected", "", "", "", "boolean"),
                35);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isUsable",
                "com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadNotSelected", "", "", "", "boolean"),
                45);
        // The return type is given by its binary name, Payload$ParametersWarning, the form used
        // here for a nested type.
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getParametersWarning",
                "com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadNotSelected", "", "", "",
                "com.ur.urcap.api.domain.payload.Payload$ParametersWarning"), 50);
    }

}
