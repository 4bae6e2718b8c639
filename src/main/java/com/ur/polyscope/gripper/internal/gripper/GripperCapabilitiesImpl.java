/*
 * Turns a contribution's capability registrations into params on a GripperContext and returns
 * those params as the capability handles. After construction, init must bind the context and
 * contribution before any register method, since every one of them reads gripperContext and
 * contributionClass. Each register method runs the same order of checks: registration phase, then
 * duplicate, then value ranges. Only after that does it build and append the param, so a failing
 * call leaves the context as it was. The multi-gripper registration instead builds a gripper list
 * through the provider, installs it as the context's gripper set and returns per-gripper
 * capability views in its handle.
 */
package com.ur.polyscope.gripper.internal.gripper;

import com.ur.polyscope.gripper.internal.gripper.params.GripForceParam;
import com.ur.polyscope.gripper.internal.gripper.params.GripVacuumParam;
import com.ur.polyscope.gripper.internal.gripper.params.SpeedParam;
import com.ur.polyscope.gripper.internal.gripper.params.WidthParam;
import com.ur.polyscope.gripper.internal.gripper.program.GripperDataModelConstants;
import com.ur.polyscope.valueobjects.validation.NotNull;
import com.ur.urcap.api.contribution.driver.gripper.CalledOutsideGripperConfigurationPhase;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.contribution.driver.gripper.capability.CapabilityAlreadyRegistered;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripForceCapability;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripVacuumCapability;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripperCapabilities;
import com.ur.urcap.api.contribution.driver.gripper.capability.InvalidCapabilityRange;
import com.ur.urcap.api.contribution.driver.gripper.capability.MultiGripperCapability;
import com.ur.urcap.api.contribution.driver.gripper.capability.SpeedCapability;
import com.ur.urcap.api.contribution.driver.gripper.capability.WidthCapability;
import com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.GripperList;
import com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.GripperListProvider;
import com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.LessThanTwoGrippers;
import com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.RegisteredCapabilities;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.system.localization.Localization;
import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Pressure;
import com.ur.urcap.api.domain.value.simple.Speed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * The capabilities a proxied gripper contribution registers in configureGripper. Each one becomes a
 * param of the contribution's GripperContext; registration is open only while the context allows
 * it, and each kind can be registered once per configuration.
 */
public class GripperCapabilitiesImpl implements GripperCapabilities {

    /**
     * Labels put into range error messages. The trailing space gives "Default grip value", while
     * capabilities with a single default pass "" for "Default value".
     */
    private static final String GRIP_LABEL = "grip ";
    private static final String RELEASE_LABEL = "release ";

    /**
     * Supplies the locale handed to the gripper list provider.
     */
    private final Localization localization;
    /**
     * Set by init and null until then, so a register call before init throws NullPointerException.
     */
    private GripperContext gripperContext;
    /**
     * The contribution's class, used in error messages and passed to the list builder and the
     * multi-gripper capability.
     */
    private Class<?> contributionClass;
    /**
     * Multi-gripper is the one capability not stored as a param, so this flag alone stops a second
     * registration.
     */
    private boolean multiGripperRegistered;

    @Inject
    public GripperCapabilitiesImpl(Localization localization) {
        this.localization = localization;
    }

    /**
     * Must run before any register method; it leaves multiGripperRegistered as it is.
     */
    public void init(GripperContext gripperContext, GripperContribution contribution) {
        this.gripperContext = gripperContext;
        this.contributionClass = contribution.getClass();
    }

    /**
     * Example: min 0, max 100 with defaults 100 and 0 passes, while a release default of 110
     * throws "Default release value is larger than max value".
     */
    @Override
    public WidthCapability registerWidthCapability(double minWidth, double maxWidth, double defaultGripWidth, double defaultReleaseWidth, Length.Unit unit) {
        throwIfRegistrationNotAllowed();
        // Duplicates are found by asking the context for a WIDTH param rather than by a flag here.
        throwIfAlreadyRegistered(gripperContext.containsParam(GripperDataModelConstants.WIDTH), "WIDTH");
        checkForInvalidRange(minWidth, maxWidth, defaultGripWidth, GRIP_LABEL);
        checkForInvalidRange(minWidth, maxWidth, defaultReleaseWidth, RELEASE_LABEL);

        // All four values share the one unit the caller gave.
        WidthParam param = new WidthParam(length(minWidth, unit), length(maxWidth, unit),
                length(defaultGripWidth, unit), length(defaultReleaseWidth, unit));
        // Appended only after every check has passed.
        gripperContext.appendParam(param);
        return param;
    }

    /**
     * There is only one default, so the single range check uses an empty label.
     */
    @Override
    public GripForceCapability registerGrippingForceCapability(double minForce, double maxForce, double defaultGripForce, Force.Unit unit) {
        throwIfRegistrationNotAllowed();
        throwIfAlreadyRegistered(gripperContext.containsParam(GripperDataModelConstants.FORCE), "FORCE");
        checkForInvalidRange(minForce, maxForce, defaultGripForce, "");

        GripForceParam param = new GripForceParam(force(minForce, unit), force(maxForce, unit), force(defaultGripForce, unit));
        gripperContext.appendParam(param);
        return param;
    }

    /**
     * Same flow as width, with both the grip and the release default checked against the bounds.
     */
    @Override
    public SpeedCapability registerSpeedCapability(double minSpeed, double maxSpeed, double defaultGripSpeed, double defaultReleaseSpeed, Speed.Unit unit) {
        throwIfRegistrationNotAllowed();
        throwIfAlreadyRegistered(gripperContext.containsParam(GripperDataModelConstants.SPEED), "SPEED");
        checkForInvalidRange(minSpeed, maxSpeed, defaultGripSpeed, GRIP_LABEL);
        checkForInvalidRange(minSpeed, maxSpeed, defaultReleaseSpeed, RELEASE_LABEL);

        SpeedParam param = new SpeedParam(speed(minSpeed, unit), speed(maxSpeed, unit),
                speed(defaultGripSpeed, unit), speed(defaultReleaseSpeed, unit));
        gripperContext.appendParam(param);
        return param;
    }

    /**
     * Same flow as force: one default, checked with an empty label.
     */
    @Override
    public GripVacuumCapability registerGrippingVacuumCapability(double minVacuum, double maxVacuum, double defaultGripVacuum, Pressure.Unit unit) {
        throwIfRegistrationNotAllowed();
        throwIfAlreadyRegistered(gripperContext.containsParam(GripperDataModelConstants.VACUUM), "VACUUM");
        checkForInvalidRange(minVacuum, maxVacuum, defaultGripVacuum, "");

        GripVacuumParam param = new GripVacuumParam(pressure(minVacuum, unit), pressure(maxVacuum, unit), pressure(defaultGripVacuum, unit));
        gripperContext.appendParam(param);
        return param;
    }

    /**
     * The built grippers become the context's gripper set. Each gripper's registered capabilities
     * are its own copy of the context's params, so capabilities registered later are added to them.
     */
    @Override
    public MultiGripperCapability registerMultiGripperCapability(@NotNull GripperListProvider gripperListProvider) {
        // The phase check comes before the duplicate check, so outside the phase even a second
        // call reports the phase error.
        throwIfRegistrationNotAllowed();
        throwIfAlreadyRegistered(multiGripperRegistered, "MultiGripper");

        // The provider is called right here, during registration, with a builder tied to the
        // contribution class and the current locale.
        GripperList gripperList = gripperListProvider.getGripperList(new GripperListBuilderImpl(contributionClass), localization.getLocale());
        if (gripperList == null) {
            throw new LessThanTwoGrippers("Gripper list must have at least two grippers");
        }
        // Copies the iterable into a list so it can be walked twice in the same order.
        final List<SelectableGripper> grippers = new ArrayList<SelectableGripper>();
        for (SelectableGripper gripper : gripperList) {
            grippers.add(gripper);
        }
        // Set only once the provider has returned a list, so if the provider throws, a later call
        // can register again.
        multiGripperRegistered = true;

        // LinkedHashSet keeps the list's order, and the unmodifiable wrapper stops callers of
        // getGrippers from changing the set.
        final Set<SelectableGripper> gripperSet = Collections.unmodifiableSet(new LinkedHashSet<SelectableGripper>(grippers));
        // The provider hands out the same set instance on every call.
        gripperContext.setGripperSetProvider(new GripperSetProvider() {
            @Override
            public Set<SelectableGripper> getGrippers() {
                return gripperSet;
            }
        });

        // Keyed by gripper, so grippers that compare equal share one entry.
        Map<SelectableGripper, RegisteredCapabilities> capabilityMap = new HashMap<SelectableGripper, RegisteredCapabilities>();
        for (SelectableGripper gripper : grippers) {
            capabilityMap.put(gripper, new RegisteredCapabilitiesImpl(gripperContext.getParamsDefinition(gripper)));
        }
        // The handle receives the list in the provider's order, not the set.
        return new MultiGripperCapabilityImpl(grippers, capabilityMap, contributionClass);
    }

    /**
     * The message names the contribution class so the driver that failed can be found.
     */
    private void throwIfRegistrationNotAllowed() {
        if (!gripperContext.isCapabilityRegistrationAllowed()) {
            throw new CalledOutsideGripperConfigurationPhase("Gripper capability registration called outside the scope of the "
                    + "configureGripper method of " + contributionClass.getName());
        }
    }

    /**
     * name is used only in the message.
     */
    private void throwIfAlreadyRegistered(boolean registered, String name) {
        if (registered) {
            throw new CapabilityAlreadyRegistered("Capability `" + name + "` already registered for " + contributionClass.getName());
        }
    }

    /**
     * Same rules as the conformant capabilities: min must be below max, and the default may sit on
     * either bound. Registration and updateCapability of the params both check with it.
     */
    public static void checkForInvalidRange(double minValue, double maxValue, double defaultValue, String type) {
        if (minValue >= maxValue) throw new InvalidCapabilityRange("Min value is larger than max value");
        if (minValue > defaultValue) throw new InvalidCapabilityRange("Default " + type + "value is less than min value");
        if (maxValue < defaultValue) throw new InvalidCapabilityRange("Default " + type + "value is larger than max value");
    }

    /**
     * Fully qualified because the internal value objects share their simple names with the
     * imported API types. Each helper turns a raw number and an API unit into the internal value.
     */
    private static com.ur.polyscope.valueobjects.Length length(double value, Length.Unit unit) {
        return com.ur.polyscope.valueobjects.Length.from(value, unit);
    }

    private static com.ur.polyscope.valueobjects.Force force(double value, Force.Unit unit) {
        return com.ur.polyscope.valueobjects.Force.from(value, unit);
    }

    private static com.ur.polyscope.valueobjects.Speed speed(double value, Speed.Unit unit) {
        return com.ur.polyscope.valueobjects.Speed.from(value, unit);
    }

    private static com.ur.polyscope.valueobjects.Pressure pressure(double value, Pressure.Unit unit) {
        return com.ur.polyscope.valueobjects.Pressure.from(value, unit);
    }
}
