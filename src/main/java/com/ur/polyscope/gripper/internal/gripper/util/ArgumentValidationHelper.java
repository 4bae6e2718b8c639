/*
 * Static guard checks that throw when arguments to gripper configuration calls are unusable: one
 * accepts only Optional instances of OptionalImpl, and the other rejects masses outside the hard
 * limits of the given PayloadValidationRules.
 */
package com.ur.polyscope.gripper.internal.gripper.util;

import com.ur.polyscope.payload.common.PayloadValidationRules;
import com.ur.polyscope.urcaps.util.OptionalImpl;
import com.ur.urcap.api.domain.payload.IllegalMassException;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.util.Optional;

public final class ArgumentValidationHelper {

  private ArgumentValidationHelper() {}

  /**
   * A null argument also fails the instanceof test, so it throws IllegalArgumentException too,
   * while subclasses of OptionalImpl pass.
   */
  public static <T> void throwIfNotInternalImplementation(Optional<T> optionalValue) {

    if (!(optionalValue instanceof OptionalImpl)) {
      throw new IllegalArgumentException(
          "Illegal 'Optional': "
              + "Only 'Optional' taken from an existing config is allowed. "
              + "For instance, use 'GripActionConfig.getGripperSelection()'");
    }
  }

  public static void throwIfNotValidMass(Mass mass, PayloadValidationRules payloadValidationRules) {
    if (payloadValidationRules.isMassBelowZeroHardLimit(mass)
        || payloadValidationRules.isMassAboveUpperHardLimit(mass)) {
      throw new IllegalMassException(
          payloadValidationRules.getMassOutOfHardLimitsExceptionMessage(mass));
    }
  }
}
