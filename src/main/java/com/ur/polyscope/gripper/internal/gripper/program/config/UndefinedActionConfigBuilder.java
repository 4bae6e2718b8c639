/*
 * Builder contract for configs of nodes whose grip or release operation is still undefined.
 */
package com.ur.polyscope.gripper.internal.gripper.program.config;

import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripperNodeConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.util.Optional;

/**
 * Builds the config of a node whose operation is not yet chosen. Such a config carries at most a
 * gripper selection and never a payload setting.
 */
public interface UndefinedActionConfigBuilder {

	/**
	 * Returns the builder, so that the call can be chained before build.
	 */
	UndefinedActionConfigBuilder setGripperSelection(Optional<SelectableGripper> gripperSelection);

	GripperNodeConfig build();
}
