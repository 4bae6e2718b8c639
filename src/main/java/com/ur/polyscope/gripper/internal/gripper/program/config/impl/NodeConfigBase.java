/*
 * Shared state for gripper node configurations: the gripper selection, multi-gripper flag and
 * payload setting fixed at construction, plus a gripper device that starts empty and is set later.
 * setGripperDevice runs inside NotNullArgumentAspect's around advice. That advice receives a join
 * point carrying the device argument and a closure that does the assignment. Whether a
 * configuration counts as new depends only on whether a device has been set.
 */
package com.ur.polyscope.gripper.internal.gripper.program.config.impl;

import com.ur.polyscope.gripper.internal.gripper.program.config.NodeConfig;
import com.ur.polyscope.urcaps.util.OptionalImpl;
import com.ur.polyscope.valueobjects.aspects.NotNullArgumentAspect;
import com.ur.polyscope.valueobjects.validation.NotNull;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.PayloadSetting;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.util.Optional;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class NodeConfigBase implements NodeConfig {

    private Optional<SelectableGripper> selectableGripperOptional;
    /**
     * Empty until setGripperDevice stores a device; no method clears it again, so once a device is
     * set the config stays not new.
     */
    private Optional<GripperDevice> gripperDeviceOptional;
    private boolean isMultiGripper;
    private Optional<PayloadSetting> payloadSetting;
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    public NodeConfigBase(Optional<SelectableGripper> selectableGripperOptional, boolean isMultiGripper, Optional<PayloadSetting> payloadSetting) {
        this.selectableGripperOptional = selectableGripperOptional;
        this.isMultiGripper = isMultiGripper;
        this.payloadSetting = payloadSetting;
        // Starting empty makes isNewConfig return true for every freshly built config until a
        // device is set.
        gripperDeviceOptional = OptionalImpl.empty();
    }

    @Override
    public Optional<SelectableGripper> getGripperSelection() {
        return selectableGripperOptional;
    }

    @Override
    public void setGripperDevice(@NotNull GripperDevice gripperDevice) {
        // The device goes into the join point as its argument, and into the closure state at index
        // 1, where run reads it.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, gripperDevice);
        NotNullArgumentAspect aspect = NotNullArgumentAspect.aspectOf();
        Object[] args = new Object[] {this, gripperDevice, joinPoint};
        aspect.aroundAnnotatedMethod(new NodeConfigBase$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public Optional<GripperDevice> getGripperDevice() {
        return gripperDeviceOptional;
    }

    @Override
    public boolean isForMultiGripper() {
        return isMultiGripper;
    }

    @Override
    public boolean isNewConfig() {
        return !gripperDeviceOptional.isPresent();
    }

    @Override
    public Optional<PayloadSetting> getPayloadSetting() {
        return payloadSetting;
    }

    static final void setGripperDevice_aroundBody0(NodeConfigBase instance, GripperDevice gripperDevice,
            JoinPoint joinPoint) {
        // Replaces any earlier device; calling the setter twice keeps only the second device.
        instance.gripperDeviceOptional = OptionalImpl.of(gripperDevice);
    }

    // Builds the static join point descriptor used by the aspect-wrapped method.
    private static void ajc$preClinit() {
        Factory factory = new Factory("NodeConfigBase.java", NodeConfigBase.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setGripperDevice",
                "com.ur.polyscope.gripper.internal.gripper.program.config.impl.NodeConfigBase",
                "com.ur.urcap.api.domain.device.gripper.GripperDevice", "gripperDevice", "", "void"), 33);
    }
}
