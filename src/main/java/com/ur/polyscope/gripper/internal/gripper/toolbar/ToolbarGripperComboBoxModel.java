/*
 * The combo box contents are rebuilt on each reloadElements call, from the GripperContext's
 * enabled grippers plus an optional prompt.
 */
package com.ur.polyscope.gripper.internal.gripper.toolbar;

import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

import javax.swing.DefaultComboBoxModel;

/**
 * Offers the enabled grippers of a multi-gripper on the toolbar. Without a selection it holds only
 * the "select gripper" prompt, so the combo box always has a selected item.
 */
public class ToolbarGripperComboBoxModel extends DefaultComboBoxModel<Object> {

    private final TextResource textResource;
    private final GripperContext gripperContext;

    public ToolbarGripperComboBoxModel(TextResource textResource, GripperContext gripperContext) {
        this.textResource = textResource;
        this.gripperContext = gripperContext;
    }

    /**
     * @param selected the gripper to select, or null when no gripper is enabled
     */
    public void reloadElements(SelectableGripper selected) {
        // Clears the list first, so repeated reloads do not pile up duplicate entries.
        removeAllElements();
        // The prompt is added only when nothing is selected, so it disappears from the list once a
        // gripper is chosen.
        if (selected == null) {
            addElement(textResource.selectGripper());
        }
        // Only enabled grippers are offered, in the order the context returns them.
        for (SelectableGripper gripper : gripperContext.getGrippersEnabled()) {
            addElement(gripper);
        }
        // Selects the prompt when selected is null. Otherwise it selects the given gripper;
        // DefaultComboBoxModel sets the selected item without checking that the item is in the
        // list.
        setSelectedItem(selected == null ? textResource.selectGripper() : selected);
    }
}
