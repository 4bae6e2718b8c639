/*
 * An on/off control that also hands out the Swing component showing it.
 */
package com.ur.polyscope.gripper.internal.gripper.common.widgets;

import javax.swing.JComponent;

public interface Toggle {

    void setToggled(boolean toggled);

    boolean isToggled();

    JComponent getComponent();
}
