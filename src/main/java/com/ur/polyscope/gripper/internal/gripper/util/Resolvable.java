/*
 * Contract for objects that report whether they can be resolved.
 */
package com.ur.polyscope.gripper.internal.gripper.util;

public interface Resolvable {

  boolean isResolvable();
}
