/*
 * Holds a custom payload mass for a gripper configuration, and treats a null mass or one equal to
 * the empty-mass constant as no mass. Both public getters go through UncaughtExceptionAspect's
 * around advice. Each builds a join point from a static descriptor, packs this and the join point
 * into a closure, and the advice then runs the matching static body. The static initializer fills
 * the descriptors through ajc$preClinit, so they exist before any getter is called.
 */
package com.ur.polyscope.gripper.internal.gripper.program.config.impl;

import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadConstants;
import com.ur.polyscope.urcaps.util.OptionalImpl;
import com.ur.polyscope.valueobjects.aspects.UncaughtExceptionAspect;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.CustomPayloadParameters;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.PayloadSetting;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.util.Optional;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CustomPayloadParametersImpl implements CustomPayloadParameters {

    /**
     * Empty when the constructor got null or the empty mass, otherwise the given mass; it is never
     * reassigned.
     */
    private final Optional<Mass> optionalMass;
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        ajc$preClinit();
    }

    public CustomPayloadParametersImpl(Mass mass) {
        // The null check comes first so equals is never called on null; passing the empty-mass
        // constant gives the same empty result as passing null.
        if ((mass == null) || mass.equals(PayloadConstants.EMPTY_MASS)) {
            optionalMass = OptionalImpl.empty();
        } else {
            optionalMass = OptionalImpl.of(mass);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Optional<Mass> getPayloadMass() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        // Order matters: the closure reads index 0 as the instance and index 1 as the join point.
        Object[] args = new Object[] {this, joinPoint};
        return (Optional<Mass>) aspect.aroundMethod(
                new CustomPayloadParametersImpl$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public PayloadSetting.SettingType getSettingType() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        Object[] args = new Object[] {this, joinPoint};
        return (PayloadSetting.SettingType) aspect.aroundMethod(
                new CustomPayloadParametersImpl$AjcClosure3(args).linkClosureAndJoinPoint(69648));
    }

    static final Optional<Mass> getPayloadMass_aroundBody0(CustomPayloadParametersImpl instance, JoinPoint joinPoint) {
        return instance.optionalMass;
    }

    static final PayloadSetting.SettingType getSettingType_aroundBody2(CustomPayloadParametersImpl instance,
            JoinPoint joinPoint) {
        // Fixed regardless of mass, so a payload with no mass still reports the custom-parameters
        // type.
        return PayloadSetting.SettingType.CUSTOM_PARAMETERS;
    }

    // Builds the static join point descriptors used by the aspect-wrapped methods.
    private static void ajc$preClinit() {
        Factory factory = new Factory("CustomPayloadParametersImpl.java", CustomPayloadParametersImpl.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getPayloadMass",
                "com.ur.polyscope.gripper.internal.gripper.program.config.impl.CustomPayloadParametersImpl", "", "", "",
                "com.ur.urcap.api.util.Optional"), 23);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getSettingType",
                "com.ur.polyscope.gripper.internal.gripper.program.config.impl.CustomPayloadParametersImpl", "", "", "",
                "com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.PayloadSetting$SettingType"),
                28);
    }
}
