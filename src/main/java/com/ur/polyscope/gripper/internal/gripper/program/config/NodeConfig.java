/*
 * Extends the public gripper node config with the values GripperSetConfigConstraints reads: the
 * gripper selection, a multi-gripper flag, a new-config flag and an optional payload setting.
 */
package com.ur.polyscope.gripper.internal.gripper.program.config;

import com.ur.polyscope.gripper.internal.gripper.device.GripperDeviceProvider;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripperNodeConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.PayloadSetting;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.util.Optional;

public interface NodeConfig extends GripperNodeConfig, GripperDeviceProvider {
	/**
	 * @return the selectable gripper
	 */
	Optional<SelectableGripper> getGripperSelection();

	/**
	 * Will return true if the selected gripper is a multi-gripper.
	 */
	boolean isForMultiGripper();
	/**
	 * Chooses which device the constraints compare with the target: the owner of the selection
	 * when true, the config's own device when false.
	 */
	boolean isNewConfig();
	Optional<PayloadSetting> getPayloadSetting();
}
