/*
 * Shows each selectable gripper in a Swing list by its display name and marks grippers that cannot
 * be resolved as errors.
 */
package com.ur.polyscope.gripper.internal.gripper.renderer.impl;

import com.ur.polyscope.gripper.internal.gripper.SelectableGripperImpl;
import com.ur.swing.renderers.ElementCellRenderer;

import javax.swing.JLabel;
import javax.swing.JList;

public class MultiGripperCellRenderer implements ElementCellRenderer<SelectableGripperImpl> {

    /**
     * Objects of any other type, and null, fail instanceof, so this renderer does not handle them.
     */
    public boolean supportsType(Object value) {
        return value instanceof SelectableGripperImpl;
    }

    @Override
    public void renderElement(JLabel label, JList source, SelectableGripperImpl gripper) {
        label.setText(gripper.getDisplayName());
    }

    @Override
    public boolean hasError(SelectableGripperImpl gripper) {
        return !gripper.isResolvable();
    }


}
