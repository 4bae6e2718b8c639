/*
 * One setter per parameter kind, typed to match its value, so SliderFactory can wire each slider
 * to the setter that belongs to its parameter.
 */
package com.ur.polyscope.gripper.internal.gripper.params;

import com.ur.polyscope.valueobjects.Force;
import com.ur.polyscope.valueobjects.Length;
import com.ur.polyscope.valueobjects.Pressure;
import com.ur.polyscope.valueobjects.Speed;

/**
 * Gives the setter each parameter slider hands its value to.
 */
public interface SetParamProviders {

    ParamSetter<Length> getWidthParamSetter();

    ParamSetter<Speed> getSpeedParamSetter();

    ParamSetter<Force> getForceParamSetter();

    ParamSetter<Pressure> getVacuumParamSetter();
}
