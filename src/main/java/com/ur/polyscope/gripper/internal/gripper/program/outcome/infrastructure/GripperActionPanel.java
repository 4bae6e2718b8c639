/*
 * Contract for a panel with enter and exit calls that supplies a JPanel.
 */
package com.ur.polyscope.gripper.internal.gripper.program.outcome.infrastructure;

import javax.swing.JPanel;

public interface GripperActionPanel {

    void enter(Object argument);

    void exit();

    JPanel getActionPanel();
}
