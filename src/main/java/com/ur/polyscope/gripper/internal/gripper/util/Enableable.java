/*
 * Contract for objects whose enabled state can be set and read back.
 */
package com.ur.polyscope.gripper.internal.gripper.util;

public interface Enableable {

  void setEnabled(boolean enabled);

  boolean isEnabled();
}
