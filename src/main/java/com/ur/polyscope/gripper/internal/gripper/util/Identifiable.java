/*
 * Contract for objects that expose a String identifier.
 */
package com.ur.polyscope.gripper.internal.gripper.util;

public interface Identifiable {

  String getId();
}
