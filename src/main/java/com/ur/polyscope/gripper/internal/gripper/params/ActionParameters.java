/*
 * Joins GripActionParameters and ReleaseActionParameters into one type, so a single implementation
 * can serve both script generators. It adds the values and detection flags that both kinds of
 * action read, plus the gripper the script is for.
 */
package com.ur.polyscope.gripper.internal.gripper.params;

import com.ur.urcap.api.contribution.driver.gripper.GripActionParameters;
import com.ur.urcap.api.contribution.driver.gripper.ReleaseActionParameters;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Pressure;
import com.ur.urcap.api.domain.value.simple.Speed;

/**
 * What a gripper contribution's generateGripActionScript and generateReleaseActionScript receive.
 * A getter of a parameter the gripper has not registered throws UnsupportedOperationException.
 */
public interface ActionParameters extends GripActionParameters, ReleaseActionParameters {

    Length getWidth();

    Force getForce();

    Pressure getVacuum();

    Speed getSpeed();

    boolean isGripDetectionEnabled();

    boolean isReleaseDetectionEnabled();

    SelectableGripper getGripperSelection();
}
