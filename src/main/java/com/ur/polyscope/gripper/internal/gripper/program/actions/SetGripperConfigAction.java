/*
 * Applies a gripper node configuration to a program node in two steps. It first validates the
 * config against the node's device with GripperSetConfigConstraints. It then copies the config's
 * gripper selection onto the node, but only for multi-gripper nodes.
 */
package com.ur.polyscope.gripper.internal.gripper.program.actions;

import com.ur.polyscope.gripper.internal.gripper.common.actions.Action;
import com.ur.polyscope.gripper.internal.gripper.program.config.NodeConfig;
import com.ur.polyscope.gripper.internal.gripper.program.config.constraints.GripperSetConfigConstraints;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripperNodeConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.util.Optional;

public class SetGripperConfigAction implements Action {

	private final GripperNodeConfig config;
	private final GripperProgramNode proxyProgramNodeContribution;

	public SetGripperConfigAction(final GripperProgramNode proxyProgramNodeContribution, final GripperNodeConfig config) {
		this.proxyProgramNodeContribution = proxyProgramNodeContribution;
		this.config = config;
	}

	@Override
	public void execute() {

		final GripperDevice targetDevice = this.proxyProgramNodeContribution.getGripperDevice();
		// Runs before the multi-gripper gate, so single-gripper nodes are still validated; an
		// UnsupportedConfig thrown here stops the action before the selection changes.
		GripperSetConfigConstraints.checkIfConfigurationApplicable(targetDevice, this.config);

		if (!this.proxyProgramNodeContribution.isMultiGripper()) {
			return;
		}

		// The cast throws ClassCastException for any GripperNodeConfig that is not a NodeConfig.
		final Optional<SelectableGripper> gripperSelectionOptional = ((NodeConfig) this.config).getGripperSelection();
		// An absent selection is stored as null.
		this.proxyProgramNodeContribution.setSelectableGripper(gripperSelectionOptional.isPresent() ? gripperSelectionOptional.get() : null);
	}
}
