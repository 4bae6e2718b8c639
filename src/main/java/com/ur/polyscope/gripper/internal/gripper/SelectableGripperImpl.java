/*
 * Represents a gripper that a contribution offers for selection. It carries a fixed id and display
 * name, a mutable enabled flag and the class of the contribution that owns it. getId,
 * getDisplayName and isResolvable pass a closure and a JoinPoint for the call to
 * UncaughtExceptionAspect.aroundMethod, and the static bodies at the bottom produce the actual
 * values. setEnabled notifies registered PropertyChangeListeners on the Swing event thread.
 * isResolvable reads the current enabled flag, so disabling a gripper also makes it unresolvable.
 */
package com.ur.polyscope.gripper.internal.gripper;

import com.ur.polyscope.gripper.internal.gripper.util.Enableable;
import com.ur.polyscope.gripper.internal.gripper.util.Resolvable;
import com.ur.polyscope.valueobjects.aspects.UncaughtExceptionAspect;
import com.ur.polyscope.valueobjects.validation.StringNotNullOrEmpty;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SelectableGripperImpl implements SelectableGripper, IdentifiableGripper, PropertyChanger, Resolvable, Enableable {

    /**
     * Shared by all instances loaded with this class. incrementAndGet gives the first instance 1,
     * the second 2 and so on, so no instance gets 0.
     */
    private static AtomicInteger nextInstance = new AtomicInteger(0);

    private final String id;
    private final String name;
    private final Class owningClass;
    /**
     * This is the only field that setEnabled changes after construction, and isResolvable reads
     * it.
     */
    private boolean enabled;
    private boolean resolvable;

    /**
     * Copy-on-write, so firePropertyChanged loops over a snapshot. A listener added or removed
     * while events are being queued does not change the current round.
     */
    List<PropertyChangeListener> propertyChangeListeners = new CopyOnWriteArrayList<>();
    /**
     * Comes from the shared counter, not from id, so two grippers with equal ids still return
     * different getUniqueId values.
     */
    private final int instanceId;

    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;

    static {
        // The join-point parts must exist before any wrapped method passes them to Factory.makeJP.
        ajc$preClinit();
    }

    public SelectableGripperImpl(@StringNotNullOrEmpty String id, @StringNotNullOrEmpty String gripperName, boolean enabled, boolean resolvable, Class owningClass) {
        this.id = id;
        this.resolvable = resolvable;
        this.owningClass = owningClass;
        this.instanceId = nextInstanceId();
        this.name = gripperName;
        this.enabled = enabled;
    }

    @Override
    public String getId() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        return (String) aspect.aroundMethod(new SelectableGripperImpl$AjcClosure1(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    @Override
    public String getUniqueId() {
        // Example: the third gripper constructed returns "3".
        return String.valueOf(instanceId);
    }

    @Override
    public String getDisplayName() {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        return (String) aspect.aroundMethod(new SelectableGripperImpl$AjcClosure3(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void setEnabled(boolean enabled) {
        boolean oldValue = this.enabled;
        this.enabled = enabled;
        // Events go out only when the value changes, so calling setEnabled(true) twice on a
        // disabled gripper fires one event.
        if (oldValue != enabled) {
            firePropertyChanged(new PropertyChangeEvent(this, "enabled", oldValue, enabled));
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        return name;
    }

    private void firePropertyChanged(final PropertyChangeEvent evt) {
        for (final PropertyChangeListener propertyChangeListener : propertyChangeListeners) {

            // Each listener gets its own Runnable through invokeLater. Listeners therefore run
            // later on the event dispatch thread, after setEnabled has returned, in registration
            // order. A listener removed after its Runnable was queued still receives that event.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    propertyChangeListener.propertyChange(evt);
                }
            });
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        propertyChangeListeners.add(propertyChangeListener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        propertyChangeListeners.remove(propertyChangeListener);
    }

    @Override
    public void removeAllListeners() {
        // Events already queued through invokeLater are still delivered after the list is cleared.
        propertyChangeListeners.clear();
    }


    @Override
    public boolean isResolvable() {
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
        UncaughtExceptionAspect aspect = UncaughtExceptionAspect.aspectOf();
        return Conversions.booleanValue(aspect.aroundMethod(new SelectableGripperImpl$AjcClosure5(new Object[]{this, point}).linkClosureAndJoinPoint(69648)));
    }

    private static int nextInstanceId() {
        return nextInstance.incrementAndGet();
    }

    public boolean isOwnedBy(Class potentialOwner) {
        // Class does not override equals, so this is an identity check: a same-named class from
        // another class loader is not the owner, and a null potentialOwner gives false.
        return owningClass.equals(potentialOwner);
    }

    public Class getOwningClass() {
        return owningClass;
    }

    public void throwIfWrongOwner(Class potentialOwner) {

        if (!isOwnedBy(potentialOwner)) {
            // The message builds its id and name through the wrapped getters, so those reads also
            // run inside the aspect.
            throw new IllegalArgumentException("This contribution is not the owner of selectable gripper '[id=" +getId()+ ", name=" + getDisplayName() + "]'");
        }
    }

    // Method bodies invoked by the closures that run inside UncaughtExceptionAspect.
    static final String getId_aroundBody0(SelectableGripperImpl ajc$this, JoinPoint point) {
        return ajc$this.id;
    }

    static final String getDisplayName_aroundBody2(SelectableGripperImpl ajc$this, JoinPoint point) {
        return ajc$this.name;
    }

    static final boolean isResolvable_aroundBody4(SelectableGripperImpl ajc$this, JoinPoint point) {
        // Example: resolvable true but disabled gives false; resolvable and enabled gives true.
        return ajc$this.resolvable && ajc$this.isEnabled();
    }

    /**
     * Builds the static join-point parts for getId, getDisplayName and isResolvable, which those
     * methods hand to Factory.makeJP on each call.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("SelectableGripperImpl.java", SelectableGripperImpl.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getId", "com.ur.polyscope.gripper.internal.gripper.SelectableGripperImpl",
                        "", "", "", "java.lang.String"), 39);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getDisplayName",
                        "com.ur.polyscope.gripper.internal.gripper.SelectableGripperImpl", "", "", "", "java.lang.String"), 49);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isResolvable",
                        "com.ur.polyscope.gripper.internal.gripper.SelectableGripperImpl", "", "", "", "boolean"), 99);
    }
}
