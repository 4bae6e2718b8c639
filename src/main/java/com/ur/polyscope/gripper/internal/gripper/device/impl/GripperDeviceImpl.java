/*
 * Holds one gripper device contributed by a URCap: its URCapInfo, display name, id, a resolvable
 * flag fixed at construction, and a map from capability interface to the capability object stored
 * for it. addCapabilitySupport files each capability under the first CapabilitySupport interface
 * its class directly implements. getCapabilitySupport looks up that exact interface and returns an
 * empty Optional when nothing is stored. getContributorInfo, isResolvable and getCapabilitySupport
 * run their bodies inside UncaughtExceptionAspect.aroundMethod through closures. write stores the
 * name, id and contributor details as one XML element, which GripperDeviceParser turns back into a
 * device.
 */
package com.ur.polyscope.gripper.internal.gripper.device.impl;

import com.ur.polyscope.gripper.internal.gripper.capability.CapabilitySupportable;
import com.ur.polyscope.gripper.internal.gripper.util.Identifiable;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.persistence.XmlSerializable;
import com.ur.polyscope.urcaps.device.Resolvable;
import com.ur.polyscope.urcaps.util.OptionalImpl;
import com.ur.polyscope.valueobjects.aspects.UncaughtExceptionAspect;
import com.ur.urcap.api.domain.URCapInfo;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.device.gripper.capability.CapabilitySupport;
import com.ur.urcap.api.util.Optional;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * A gripper device
 */
public class GripperDeviceImpl implements GripperDevice, XmlSerializable, Identifiable, Resolvable, CapabilitySupportable {

    /**
     * GripperDeviceParser reads these element and attribute names as well, so renaming one changes
     * what both the writer and the parser use.
     */
    static final String XML_ELEMENT_NAME = "GripperDevice";
    static final String KEY_ATTR = "key";
    static final String NAME_ATTR = "name";
    static final String SYMBOLIC_NAME_ATTR = "symbolicName";
    static final String VENDOR_ATTR = "vendor";
    static final String ID_ATTR = "id";

    private final URCapInfo urCapInfo;
    private final String gripperName;
    /**
     * A HashMap, so each interface key holds at most one capability, and a null key is accepted.
     */
    private final Map<Class<? extends CapabilitySupport>, CapabilitySupport> gripperCapabilityMap;
    private final boolean isResolvable;
    private final String id;

    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;

    static {
        ajc$preClinit();
    }

    public GripperDeviceImpl(URCapInfo urCapInfo, String gripperName, String id, boolean isResolvable) {
        this.urCapInfo = urCapInfo;
        this.gripperName = gripperName;
        this.isResolvable = isResolvable;
        this.id = id;
        this.gripperCapabilityMap = new HashMap<>();
    }

    /**
     * Only the interfaces declared directly by the runtime class are checked, in declaration
     * order; interfaces reached through a superclass are not. Example: for a class declaring
     * Runnable and then a CapabilitySupport subinterface X, Runnable fails the test and X is
     * returned. Returns null when no direct interface qualifies.
     */
    private Class<? extends CapabilitySupport> getInterface(CapabilitySupport gripperCapability) {

        Class<?>[] classes = gripperCapability.getClass().getInterfaces();

        for (Class<?> cls : classes) {
            //noinspection unchecked
            if (CapabilitySupport.class.isAssignableFrom(cls)) {
                return (Class<? extends CapabilitySupport>) cls;
            }
        }
        return null;
    }

    @Override
    public URCapInfo getContributorInfo() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        return (URCapInfo) aspect.aroundMethod(new GripperDeviceImpl$AjcClosure1(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    public String getDisplayName() {
        return gripperName;
    }

    @Override
    public String toString() {
        return gripperName;
    }

    @Override
    public boolean isResolvable() {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        return Conversions.booleanValue(aspect.aroundMethod(new GripperDeviceImpl$AjcClosure3(new Object[]{this, point}).linkClosureAndJoinPoint(69648)));
    }

    @Override
    public <T extends CapabilitySupport> Optional<T> getCapabilitySupport(Class<T> capabilitySupport) {
        // The requested class goes both into the join point and into the closure state, so the
        // aspect sees the argument and the body receives it at state index 1.
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, capabilitySupport);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        return (Optional<T>) aspect.aroundMethod(new GripperDeviceImpl$AjcClosure5(new Object[]{this, capabilitySupport, point}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Writes one GripperDevice element. key becomes the key attribute, which
     * GripperDeviceParser.readKey reads back; the other attributes feed readValue.
     */
    public void write(PersistWriter persistWriter, String key) {
        persistWriter.startNode(XML_ELEMENT_NAME);
        persistWriter.addAttribute(KEY_ATTR, key);
        persistWriter.addAttribute(NAME_ATTR, gripperName);
        // Symbolic name and vendor come from the URCapInfo. The parser uses the symbolic name
        // together with id to find the registered device.
        persistWriter.addAttribute(SYMBOLIC_NAME_ATTR, urCapInfo.getSymbolicName());
        persistWriter.addAttribute(ID_ATTR, id);
        persistWriter.addAttribute(VENDOR_ATTR, urCapInfo.getVendor());
        persistWriter.endNode();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void addCapabilitySupport(CapabilitySupport gripperCapability) {
        Class<? extends CapabilitySupport> capInterface = getInterface(gripperCapability);
        // When getInterface finds nothing, the capability is stored under the null key. A later
        // capability with the same interface replaces the earlier one.
        gripperCapabilityMap.put(capInterface, gripperCapability);
    }

    // Method bodies invoked by the closures that run inside UncaughtExceptionAspect.
    static final URCapInfo getContributorInfo_aroundBody0(GripperDeviceImpl ajc$this, JoinPoint point) {
        return ajc$this.urCapInfo;
    }

    static final boolean isResolvable_aroundBody2(GripperDeviceImpl ajc$this, JoinPoint point) {
        return ajc$this.isResolvable;
    }

    static final Optional getCapabilitySupport_aroundBody4(GripperDeviceImpl ajc$this, Class capabilitySupport, JoinPoint point) {
        // The lookup uses the exact key, so asking for a superinterface of the stored key finds
        // nothing. A null argument matches a capability stored under the null key.
        CapabilitySupport gripperCapability = ajc$this.gripperCapabilityMap.get(capabilitySupport);
        if (gripperCapability == null) {
            return OptionalImpl.empty(); // NOSONAR
        } else {
            return OptionalImpl.of(gripperCapability); // NOSONAR
        }
    }

    /**
     * Builds the join-point parts for the three wrapped methods from the static initializer,
     * before any instance can call them.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("GripperDeviceImpl.java", GripperDeviceImpl.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getContributorInfo",
                        "com.ur.polyscope.gripper.internal.gripper.device.impl.GripperDeviceImpl", "", "", "",
                        "com.ur.urcap.api.domain.URCapInfo"), 51);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isResolvable",
                        "com.ur.polyscope.gripper.internal.gripper.device.impl.GripperDeviceImpl", "", "", "", "boolean"), 65);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCapabilitySupport",
                        "com.ur.polyscope.gripper.internal.gripper.device.impl.GripperDeviceImpl", "java.lang.Class",
                        "capabilitySupport", "", "com.ur.urcap.api.util.Optional"), 70);
    }

}
