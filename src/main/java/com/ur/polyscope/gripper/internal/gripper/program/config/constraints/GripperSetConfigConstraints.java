/*
 * Validates a gripper node configuration against a target device, throwing UnsupportedConfig on a
 * mismatch. The device to compare is chosen by isNewConfig. New configs are checked through the
 * owner class of their selection, resolved via the injected service provider; older configs use
 * their own device. A second check then rejects an empty multi-gripper selection on a device
 * without multi-gripper support.
 */
package com.ur.polyscope.gripper.internal.gripper.program.config.constraints;

import com.ur.polyscope.gripper.internal.gripper.SelectableGripperImpl;
import com.ur.polyscope.gripper.internal.gripper.program.config.NodeConfig;
import com.ur.polyscope.gripper.internal.gripper.service.GripperServiceProvider;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.device.gripper.capability.MultiGripperSupport;
import com.ur.urcap.api.domain.program.nodes.contributable.device.UnsupportedConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripperNodeConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.util.Optional;

import javax.inject.Inject;

public final class GripperSetConfigConstraints {

	/**
	 * Static, and set only through the injected static setter; it must be set before a new config
	 * with a selection that has an owning class is checked, or the lookup throws
	 * NullPointerException.
	 */
	private static GripperServiceProvider gripperServiceProvider;

	private GripperSetConfigConstraints() {
	}

	@Inject
	public static void setGripperServiceProvider(final GripperServiceProvider gripperServiceProvider) {
		GripperSetConfigConstraints.gripperServiceProvider = gripperServiceProvider;
	}

	/**
	 * Checks that the provided configuration can be applied to the target device.
	 * Nothing is checked if the target device or the config is null.
	 *
	 * @param targetDevice The gripper device which the config is applied on.
	 * @param config The config to check against the device.
	 * @throws UnsupportedConfig if the device of the config or of its multi-gripper selection does not equal
	 *         the target device, or if the config has an empty multi-gripper selection while the target device
	 *         does not support the multi-gripper capability.
	 */
	public static void checkIfConfigurationApplicable(final GripperDevice targetDevice, final GripperNodeConfig config) {
		if (targetDevice == null || config == null) {
			return;
		}

		// The cast throws ClassCastException for any config that is not a NodeConfig.
		final NodeConfig nodeConfig = (NodeConfig)config;
		if (nodeConfig.isNewConfig()) {
			final GripperDevice fromDevice = getGripperDeviceFromGripperSelection(nodeConfig);
			// A null source device passes this check. Example: a new config whose selection
			// belongs to device A, applied to target B, throws the selected-device error; with no
			// selection, nothing is compared.
			if (fromDevice != null && !targetDevice.equals(fromDevice)) {
				throwTargetNotSupportSelected(targetDevice, fromDevice);
			}
		} else {
			final GripperDevice fromDevice = getGripperDeviceFromConfig(nodeConfig);
			// An old config with no device skips the match check and goes straight to the
			// multi-gripper check.
			if (fromDevice != null && !targetDevice.equals(fromDevice)) {
				throwNonMatchingDevices(targetDevice, fromDevice);
			}
		}

		// Reached only when the device checks pass, so at most one exception is thrown per call.
		// Example: a config for a multi-gripper with no selection, applied to a device lacking
		// MultiGripperSupport, fails here.
		if (!isMultiGripper(targetDevice) && hasEmptyMultiGripperSelection(nodeConfig)) {
			throwTargetNotSupportEmpty(targetDevice);
		}
	}

	private static boolean hasEmptyMultiGripperSelection(final NodeConfig nodeConfig) {
		// True only when the config targets a multi-gripper and its selection is absent; a config
		// not for a multi-gripper never counts as empty.
		if (nodeConfig.isForMultiGripper() && !nodeConfig.getGripperSelection().isPresent()) {
			return true;
		}
		return false;
	}

	private static boolean isMultiGripper(final GripperDevice targetDevice) {
		// Capability presence alone decides; the support object itself is not inspected.
		final Optional<MultiGripperSupport> multi = targetDevice.getCapabilitySupport(MultiGripperSupport.class);
		return multi.isPresent();
	}

	private static GripperDevice getGripperDeviceFromGripperSelection(final NodeConfig config) {
		final SelectableGripper selectableGripper = getGripperSelection(config);
		if (selectableGripper != null) {
			// Assumes every SelectableGripper passed in is a SelectableGripperImpl; any other
			// implementation throws ClassCastException.
			final Class<?> contributor = ((SelectableGripperImpl)selectableGripper).getOwningClass();
			if (contributor != null) {
				return gripperServiceProvider.getDevice(contributor);
			}
		}
		return null;
	}

	private static GripperDevice getGripperDeviceFromConfig(final NodeConfig config) {
		final Optional<GripperDevice> deviceOptional = config.getGripperDevice();
		if (deviceOptional.isPresent()) {
			return deviceOptional.get();
		}
		return null;
	}

	private static SelectableGripper getGripperSelection(final NodeConfig config) {
		final Optional<SelectableGripper> selectableGripper = config.getGripperSelection();
		if (selectableGripper.isPresent()) {
			return selectableGripper.get();
		}
		return null;
	}

	/**
	 * Each throw helper formats the devices with toString(), so a null device here would raise
	 * NullPointerException instead; callers pass only non-null devices.
	 */
	private static void throwTargetNotSupportEmpty(final GripperDevice targetDevice) {
		throw new UnsupportedConfig(String.format(
				"Config has empty multi-gripper selection but target gripper device '%s' does not support the multi-gripper capability",
				targetDevice.toString()));
	}

	private static void throwTargetNotSupportSelected(final GripperDevice targetDevice, final GripperDevice fromDevice) {
		throw new UnsupportedConfig(String.format(
				"Config has multi-gripper selection from device '%s' that does not match target gripper device '%s'",
				fromDevice.toString(), targetDevice.toString()));
	}

	private static void throwNonMatchingDevices(final GripperDevice targetDevice, final GripperDevice fromDevice) {
		throw new UnsupportedConfig(String.format(
				"Non-matching gripper device: Applying existing config from node using gripper device '%s' to node using gripper device '%s'",
				fromDevice.toString(), targetDevice.toString()));
	}
}
