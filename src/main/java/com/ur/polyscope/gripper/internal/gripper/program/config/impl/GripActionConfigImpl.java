/*
 * A gripper node configuration for a grip action that inherits gripper selection, device and
 * payload state from NodeConfigBase. Its only own behaviour is reporting the grip-action config
 * type, and that goes through UncaughtExceptionAspect. getConfigType builds a join point from the
 * descriptor set up at class load and wraps this and the join point in a closure. The advice then
 * runs getConfigType_aroundBody0.
 */
package com.ur.polyscope.gripper.internal.gripper.program.config.impl;

import com.ur.polyscope.valueobjects.aspects.UncaughtExceptionAspect;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripActionConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.PayloadSetting;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.util.Optional;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GripActionConfigImpl extends NodeConfigBase implements GripActionConfig {

    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    public GripActionConfigImpl(Optional<SelectableGripper> selectableGripperOptional, boolean isMultiGripper, Optional<PayloadSetting> payloadSetting) {
        // All state lives in the base class; the device starts empty, so a fresh instance reports
        // itself as new.
        super(selectableGripperOptional, isMultiGripper, payloadSetting);
    }

    @Override
    public ConfigType getConfigType() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        Object[] args = new Object[] {this, joinPoint};
        return (ConfigType) aspect.aroundMethod(
                new GripActionConfigImpl$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    static final ConfigType getConfigType_aroundBody0(GripActionConfigImpl instance, JoinPoint joinPoint) {
        // Fixed value, independent of any inherited state.
        return ConfigType.GRIP_ACTION;
    }

    // Builds the static join point descriptor used by the aspect-wrapped method.
    private static void ajc$preClinit() {
        Factory factory = new Factory("GripActionConfigImpl.java", GripActionConfigImpl.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getConfigType",
                "com.ur.polyscope.gripper.internal.gripper.program.config.impl.GripActionConfigImpl", "", "", "",
                "com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripperNodeConfig$ConfigType"),
                17);
    }
}
