/*
 * Hands out gripper node configuration builders, and a ready-built undefined configuration, by
 * asking injected providers for them. The three GripperNodeConfigBuilders methods run inside
 * UncaughtExceptionAspect's around advice. Each creates a join point from a static descriptor and
 * packs this and the join point into its own closure. The advice then calls the matching static
 * body, which asks the provider. createUndefinedConfigBuilder calls its provider directly, without
 * the advice. The static initializer sets the descriptors before any instance exists.
 */
package com.ur.polyscope.gripper.internal.gripper.program.config.impl;

import com.ur.polyscope.gripper.internal.gripper.program.config.UndefinedActionConfigBuilder;
import com.ur.polyscope.gripper.internal.gripper.program.config.UndefinedConfigBuilderFactory;
import com.ur.polyscope.valueobjects.aspects.UncaughtExceptionAspect;
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperNodeConfigBuilders;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripActionConfigBuilder;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripperNodeConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.ReleaseActionConfigBuilder;

import javax.inject.Inject;
import javax.inject.Provider;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves two interfaces, the public builders contract and the internal factory for
 * undefined-config builders; both draw on the same undefined-builder provider.
 */
public class GripperNodeConfigBuildersImpl implements GripperNodeConfigBuilders, UndefinedConfigBuilderFactory {

    /**
     * Providers are held rather than builders, so a builder is requested on each call instead of
     * once at construction.
     */
    private final Provider<GripActionConfigBuilder> gripperGripConfigBuilderProvider;
    private final Provider<ReleaseActionConfigBuilder> gripperReleaseConfigBuilderProvider;
    private final Provider<UndefinedActionConfigBuilder> gripperUndefinedConfigBuilderProvider;
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;

    static {
        ajc$preClinit();
    }

    /**
     * Called by a dependency-injection container through the javax.inject annotation; the three
     * providers are stored as given, with no null checks.
     */
    @Inject
    public GripperNodeConfigBuildersImpl(Provider<GripActionConfigBuilder> gripperGripConfigBuilderProvider,
                                         Provider<ReleaseActionConfigBuilder> gripperReleaseConfigBuilderProvider,
                                         Provider<UndefinedActionConfigBuilder> gripperUndefinedConfigBuilderProvider) {
        this.gripperGripConfigBuilderProvider = gripperGripConfigBuilderProvider;
        this.gripperReleaseConfigBuilderProvider = gripperReleaseConfigBuilderProvider;
        this.gripperUndefinedConfigBuilderProvider = gripperUndefinedConfigBuilderProvider;
    }

    @Override
    public GripActionConfigBuilder createGripActionConfigBuilder() {
        // The join point records this as both the executing object and the target; the advice
        // receives it inside the closure.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        Object[] args = new Object[] {this, joinPoint};
        // The advice returns Object, so the result is cast here; when the advice proceeds, this is
        // the closure's result from the grip builder provider.
        return (GripActionConfigBuilder) aspect.aroundMethod(
                new GripperNodeConfigBuildersImpl$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public ReleaseActionConfigBuilder createReleaseActionConfigBuilder() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        Object[] args = new Object[] {this, joinPoint};
        return (ReleaseActionConfigBuilder) aspect.aroundMethod(
                new GripperNodeConfigBuildersImpl$AjcClosure3(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public GripperNodeConfig createUndefinedConfig() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        Object[] args = new Object[] {this, joinPoint};
        return (GripperNodeConfig) aspect.aroundMethod(
                new GripperNodeConfigBuildersImpl$AjcClosure5(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public UndefinedActionConfigBuilder createUndefinedConfigBuilder() {
        // Unlike the other three methods, this one is not wrapped in the exception advice, so an
        // exception from the provider leaves this method directly.
        return gripperUndefinedConfigBuilderProvider.get();
    }

    static final GripActionConfigBuilder createGripActionConfigBuilder_aroundBody0(GripperNodeConfigBuildersImpl instance,
            JoinPoint joinPoint) {
        return instance.gripperGripConfigBuilderProvider.get();
    }

    static final ReleaseActionConfigBuilder createReleaseActionConfigBuilder_aroundBody2(GripperNodeConfigBuildersImpl instance,
            JoinPoint joinPoint) {
        return instance.gripperReleaseConfigBuilderProvider.get();
    }

    static final GripperNodeConfig createUndefinedConfig_aroundBody4(GripperNodeConfigBuildersImpl instance,
            JoinPoint joinPoint) {
        // Builds at once, so each call to createUndefinedConfig yields a finished configuration
        // rather than a builder; it uses the same provider as createUndefinedConfigBuilder.
        return instance.gripperUndefinedConfigBuilderProvider.get().build();
    }

    // Builds the static join point descriptors used by the aspect-wrapped methods.
    private static void ajc$preClinit() {
        // Each descriptor names one wrapped method, with no parameters, and its declared return
        // type; ajc$tjp_0, 1 and 2 belong to the grip, release and undefined-config methods in
        // that order.
        Factory factory = new Factory("GripperNodeConfigBuildersImpl.java", GripperNodeConfigBuildersImpl.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "createGripActionConfigBuilder",
                "com.ur.polyscope.gripper.internal.gripper.program.config.impl.GripperNodeConfigBuildersImpl", "", "",
                "",
                "com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripActionConfigBuilder"),
                30);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "createReleaseActionConfigBuilder",
                "com.ur.polyscope.gripper.internal.gripper.program.config.impl.GripperNodeConfigBuildersImpl", "", "",
                "",
                "com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.ReleaseActionConfigBuilder"),
                35);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "createUndefinedConfig",
                "com.ur.polyscope.gripper.internal.gripper.program.config.impl.GripperNodeConfigBuildersImpl", "", "",
                "",
                "com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripperNodeConfig"),
                40);
    }
}
