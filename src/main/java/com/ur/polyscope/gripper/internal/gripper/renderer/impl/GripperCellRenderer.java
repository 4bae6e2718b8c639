/*
 * Shows each gripper device in a Swing list by its display name and marks devices that cannot be
 * resolved as errors.
 */
package com.ur.polyscope.gripper.internal.gripper.renderer.impl;

import com.ur.polyscope.gripper.internal.gripper.device.impl.GripperDeviceImpl;
import com.ur.swing.renderers.ElementCellRenderer;

import javax.swing.JLabel;
import javax.swing.JList;

public class GripperCellRenderer implements ElementCellRenderer<GripperDeviceImpl> {
    /**
     * Objects of any other type, and null, fail instanceof, so this renderer does not handle them.
     */
    public boolean supportsType(Object o) {
        return o instanceof GripperDeviceImpl;
    }

    @Override
    public void renderElement(JLabel label, JList source, GripperDeviceImpl gripperDevice) {
        label.setText(gripperDevice.getDisplayName());
    }

    @Override
    public boolean hasError(GripperDeviceImpl gripperDevice) {
        return !gripperDevice.isResolvable();
    }


}
