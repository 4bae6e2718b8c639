/*
 * Factory for the builders of undefined gripper node configs.
 */
package com.ur.polyscope.gripper.internal.gripper.program.config;

/**
 * Hands out builders for undefined configs, which the API builders do not offer.
 */
public interface UndefinedConfigBuilderFactory {

	UndefinedActionConfigBuilder createUndefinedConfigBuilder();
}
