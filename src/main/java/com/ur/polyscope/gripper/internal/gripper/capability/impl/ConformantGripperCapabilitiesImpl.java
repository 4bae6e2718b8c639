/*
 * Validates and records the capabilities a gripper driver registers for one gripper device, and
 * builds the multi-gripper capability. Each register method first rejects a second registration of
 * the same kind, then checks the min, max and default values, then stores a capability object
 * whose update method re-runs those same range checks. Multi-gripper registration asks the
 * provider for a gripper list, copies it, attaches a multi-gripper support to the device when the
 * device accepts one, and gives each gripper a capabilities view. That view reads the shared
 * capability fields at call time, so its getters throw until the matching register method has run,
 * and capabilities registered after the multi-gripper call are still seen.
 */
package com.ur.polyscope.gripper.internal.gripper.capability.impl;

import com.ur.polyscope.gripper.internal.gripper.GripperListBuilderImpl;
import com.ur.polyscope.gripper.internal.gripper.MultiGripperCapabilityImpl;
import com.ur.polyscope.gripper.internal.gripper.MultiGripperSupportImpl;
import com.ur.polyscope.gripper.internal.gripper.capability.CapabilitySupportable;
import com.ur.polyscope.valueobjects.validation.NotNull;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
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
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperConfigurable;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.device.gripper.capability.CapabilitySupport;
import com.ur.urcap.api.domain.device.gripper.capability.MultiGripperSupport;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.system.localization.Localization;
import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Pressure;
import com.ur.urcap.api.domain.value.simple.Speed;
import com.ur.urcap.api.util.Optional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConformantGripperCapabilitiesImpl implements GripperCapabilities {

	/**
	 * Capability name used in the already-registered message for the multi-gripper case.
	 */
	private static final String MULTI_GRIPPER = "MultiGripper";
	/**
	 * Label put into range error messages. The trailing space separates it from "value", giving
	 * "Default grip value ...". Force and vacuum pass an empty label, which gives "Default value
	 * ...".
	 */
	private static final String GRIP_LABEL = "grip ";
	private static final String RELEASE_LABEL = "release ";

	private final GripperDevice gripperDevice;
	private final Localization localization;
	private final Class<?> gripperServiceClass;
	/**
	 * Package-private and non-final. Null means the capability has not been registered. Each
	 * register method sets its field at most once, and the RegisteredCapabilities getters read it
	 * later.
	 */
	WidthCapability widthCapability;
	GripForceCapability gripForceCapability;
	SpeedCapability speedCapability;
	GripVacuumCapability gripVacuumCapability;

	/**
	 * Only stores its arguments. The service class is passed on to the gripper list builder and to
	 * the multi-gripper capability.
	 */
	public <T extends ProgramNodeContribution & GripperConfigurable> ConformantGripperCapabilitiesImpl(GripperDevice gripperDevice, Localization localization, Class<?> gripperServiceClass) {
		this.gripperDevice = gripperDevice;
		this.localization = localization;
		this.gripperServiceClass = gripperServiceClass;
	}

	@Override
	public WidthCapability registerWidthCapability(double minWidth, double maxWidth, double defaultGripWidth, double defaultReleaseWidth, Length.Unit unit) {
		// The duplicate check runs before the range checks, so a second registration throws
		// CapabilityAlreadyRegistered even when its values are valid.
		throwIfAlreadyRegistered(widthCapability, "WIDTH");
		checkForInvalidRange(minWidth, maxWidth, defaultGripWidth, GRIP_LABEL);
		checkForInvalidRange(minWidth, maxWidth, defaultReleaseWidth, RELEASE_LABEL);

		// The field is assigned only after both range checks pass. A registration that fails its
		// checks therefore leaves the field null, and the call can be made again.
		widthCapability = createWidthCapability();
		return widthCapability;
	}

	private WidthCapability createWidthCapability() {
		return new WidthCapability() {
			@Override
			public void updateCapability(double minWidth, double maxWidth, double defaultGripWidth, double defaultReleaseWidth, Length.Unit unit) {
				checkForInvalidRange(minWidth, maxWidth, defaultGripWidth, GRIP_LABEL);
				checkForInvalidRange(minWidth, maxWidth, defaultReleaseWidth, RELEASE_LABEL);
			}
		};
	}

	@Override
	public GripForceCapability registerGrippingForceCapability(double minForce, double maxForce, double defaultGripForce, Force.Unit unit) {
		throwIfAlreadyRegistered(gripForceCapability, "FORCE");
		// Force has a single default, so it gets one check with an empty label.
		checkForInvalidRange(minForce, maxForce, defaultGripForce, "");

		gripForceCapability = createGripForceCapability();
		return gripForceCapability;
	}

	private GripForceCapability createGripForceCapability() {
		return new GripForceCapability() {
			@Override
			public void updateCapability(double minForce, double maxForce, double defaultGripForce, Force.Unit unit) {
				checkForInvalidRange(minForce, maxForce, defaultGripForce, "");
			}
		};
	}

	@Override
	public SpeedCapability registerSpeedCapability(double minSpeed, double maxSpeed, double defaultGripSpeed, double defaultReleaseSpeed, Speed.Unit unit) {
		// Follows the same order as width: duplicate check, then one range check for the grip
		// default and one for the release default.
		throwIfAlreadyRegistered(speedCapability, "SPEED");
		checkForInvalidRange(minSpeed, maxSpeed, defaultGripSpeed, GRIP_LABEL);
		checkForInvalidRange(minSpeed, maxSpeed, defaultReleaseSpeed, RELEASE_LABEL);

		speedCapability = createSpeedCapability();
		return speedCapability;
	}

	private SpeedCapability createSpeedCapability() {
		return new SpeedCapability() {
			@Override
			public void updateCapability(double minSpeed, double maxSpeed, double defaultGripSpeed, double defaultReleaseSpeed, Speed.Unit unit) {
				checkForInvalidRange(minSpeed, maxSpeed, defaultGripSpeed, GRIP_LABEL);
				checkForInvalidRange(minSpeed, maxSpeed, defaultReleaseSpeed, RELEASE_LABEL);
			}
		};
	}

	@Override
	public GripVacuumCapability registerGrippingVacuumCapability(double minVacuum, double maxVacuum, double defaultGripVacuum, Pressure.Unit unit) {
		// Vacuum follows the force pattern: a single default value and an empty message label.
		throwIfAlreadyRegistered(gripVacuumCapability, "VACUUM");
		checkForInvalidRange(minVacuum, maxVacuum, defaultGripVacuum, "");

		gripVacuumCapability = createGripVacuumCapability();
		return gripVacuumCapability;
	}

	private GripVacuumCapability createGripVacuumCapability() {
		return new GripVacuumCapability() {
			@Override
			public void updateCapability(double minVacuum, double maxVacuum, double defaultGripVacuum, Pressure.Unit unit) {
				checkForInvalidRange(minVacuum, maxVacuum, defaultGripVacuum, "");
			}
		};
	}

	/**
	 * Unlike the other capabilities, duplicates are detected through the device's recorded
	 * capability support rather than a field on this object.
	 */
	public MultiGripperCapability registerMultiGripperCapability(@NotNull GripperListProvider gripperListProvider) {
		throwIfMultiGripperCapabilityAlreadyRegistered();

		GripperListBuilderImpl gripperListBuilder = new GripperListBuilderImpl(gripperServiceClass);
		// The builder gets the service class, and the provider gets the locale from the
		// localization service.
		GripperList gripperList = gripperListProvider.getGripperList(gripperListBuilder, localization.getLocale());

		// A null list from the provider is reported as LessThanTwoGrippers.
		checkIfGripperListNull(gripperList);

		List<SelectableGripper> grippers = createGrippers(gripperList);
		// Support is recorded only when the device implements CapabilitySupportable. Otherwise
		// nothing is added, and the duplicate check in
		// throwIfMultiGripperCapabilityAlreadyRegistered will not detect this registration on a
		// later call.
		if (gripperDevice instanceof CapabilitySupportable) {
			CapabilitySupport capabilitySupport = new MultiGripperSupportImpl(grippers);
			((CapabilitySupportable) gripperDevice).addCapabilitySupport(capabilitySupport);
		}

		// The support and the returned capability share the same grippers list instance.
		return new MultiGripperCapabilityImpl(grippers, createCapabilityMap(grippers), gripperServiceClass);
	}

	private void checkIfGripperListNull(GripperList gripperList) {
		if (gripperList == null) {
			throw new LessThanTwoGrippers("Gripper list must have at least two grippers");
		}
	}

	private void throwIfMultiGripperCapabilityAlreadyRegistered() {
		Optional<MultiGripperSupport> multiGripperSupport = gripperDevice.getCapabilitySupport(MultiGripperSupport.class);
		if (multiGripperSupport.isPresent()) {
			// throwAlreadyRegistered always throws, so this method returns normally only when no
			// multi-gripper support is present.
			throwAlreadyRegistered(MULTI_GRIPPER, gripperDevice);
		}
	}

	/**
	 * Copies the iterable list into a new ArrayList in iteration order.
	 */
	private List<SelectableGripper> createGrippers(@NotNull GripperList gripperList) {
		List<SelectableGripper> grippers = new ArrayList<>();
		for(SelectableGripper gripper: gripperList){
			grippers.add(gripper);
		}
		return grippers;
	}

	/**
	 * Each gripper gets its own RegisteredCapabilities instance, but they all read the same outer
	 * fields, so every gripper reports the same capabilities. Because this is a HashMap, grippers
	 * that are equal under equals end up sharing a single entry.
	 */
	private Map<SelectableGripper, RegisteredCapabilities> createCapabilityMap(List<SelectableGripper> grippers) {
		Map<SelectableGripper, RegisteredCapabilities> capabilityMap = new HashMap<>();
		for (SelectableGripper selectableGripper : grippers) {
			final RegisteredCapabilities capabilities = createRegisteredCapabilities();
			capabilityMap.put(selectableGripper, capabilities);
		}
		return capabilityMap;
	}

	private RegisteredCapabilities createRegisteredCapabilities() {
		return new RegisteredCapabilities() {
			@Override
			public WidthCapability getWidthCapability() {
				// The field is checked on every call rather than captured at creation, so a
				// capability registered later becomes visible through this getter.
				throwIfNotRegistered(widthCapability, "WIDTH");
				return widthCapability;
			}

			@Override
			public GripForceCapability getGripForceCapability() {
				throwIfNotRegistered(gripForceCapability, "FORCE");
				return gripForceCapability;
			}

			@Override
			public SpeedCapability getSpeedCapability() {
				throwIfNotRegistered(speedCapability, "SPEED");
				return speedCapability;
			}

			@Override
			public GripVacuumCapability getGripVacuumCapability() {
				throwIfNotRegistered(gripVacuumCapability, "VACUUM");
				return gripVacuumCapability;
			}
		};
	}

	/**
	 * Throws UnsupportedOperationException for a null capability, naming the capability kind in
	 * the message.
	 */
	final <T> void throwIfNotRegistered(T capability, String name) {
		if (capability == null) {
			throw new UnsupportedOperationException("This gripper contribution has not registered this capability: " + name);
		}
	}

	private void throwAlreadyRegistered(String capabilityName, GripperDevice gripperDevice) {
		// The device's toString is appended to the message to identify which device already holds
		// the capability.
		throw new CapabilityAlreadyRegistered("Capability `" + capabilityName + "` already registered for " + gripperDevice);
	}

	/**
	 * Example: min 0, max 100, default 50 passes all checks. Min 100 with max 100 fails the first
	 * check, because equal bounds are rejected too. Min 0, max 100, default 120 fails the third
	 * check. A default equal to min or max is accepted.
	 */
	final void checkForInvalidRange(double minValue, double maxValue, double defaultValue, String type) {
		if (minValue >= maxValue) throw new InvalidCapabilityRange("Min value is larger than max value");
		if (minValue > defaultValue) throw new InvalidCapabilityRange("Default " + type + "value is less than min value");
		if (maxValue < defaultValue) throw new InvalidCapabilityRange("Default " + type + "value is larger than max value");
	}

	/**
	 * Any non-null capability counts as registered.
	 */
	private <T> void throwIfAlreadyRegistered(T capability, String name) {
		if (capability != null) {
			throwAlreadyRegistered(name, gripperDevice);
		}
	}

}
