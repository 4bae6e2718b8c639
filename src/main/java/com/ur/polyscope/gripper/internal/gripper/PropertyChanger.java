/*
 * Lets callers add and remove java.beans property change listeners, or drop all of them at once.
 */
package com.ur.polyscope.gripper.internal.gripper;

import java.beans.PropertyChangeListener;

public interface PropertyChanger {

    void addPropertyChangeListener(PropertyChangeListener propertyChangeListener);

    void removePropertyChangeListener(PropertyChangeListener propertyChangeListener);

    void removeAllListeners();
}
