/*
 * A read-only view of the four parameter values stored for one action;
 * ScriptGenerationParamsBuilder copies all four when it builds the parameters for a contribution.
 */
package com.ur.polyscope.gripper.internal.gripper.params;

import com.ur.polyscope.valueobjects.Force;
import com.ur.polyscope.valueobjects.Length;
import com.ur.polyscope.valueobjects.Pressure;
import com.ur.polyscope.valueobjects.Speed;

/**
 * The parameter values chosen for one action. A getter gives null for a parameter the gripper has
 * not registered.
 */
public interface ParamsDataModel {

    Length getWidth();

    Speed getSpeed();

    Force getForce();

    Pressure getVacuum();
}
