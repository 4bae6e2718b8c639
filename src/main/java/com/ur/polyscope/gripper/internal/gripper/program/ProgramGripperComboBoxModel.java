/*
 * Rebuilds a Swing combo box model from the context's enabled grippers each time reloadElements is
 * called. An extra first entry is added for a selection that is not in that list.
 */
package com.ur.polyscope.gripper.internal.gripper.program;

import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

import javax.swing.DefaultComboBoxModel;

/**
 * Offers the enabled grippers of a multi-gripper. The current selection is shown even when it is
 * not one of them: the prompt text while no gripper is chosen, or a gripper that has been
 * disabled since.
 */
public class ProgramGripperComboBoxModel extends DefaultComboBoxModel<Object> {

    private final GripperContext gripperContext;
    private final String promptText;

    public ProgramGripperComboBoxModel(GripperContext gripperContext, String promptText) {
        this.gripperContext = gripperContext;
        this.promptText = promptText;
    }

    /**
     * @param selected a SelectableGripper or the prompt text
     */
    public void reloadElements(Object selected) {
        // The model is cleared first so that repeated reloads do not pile up entries.
        removeAllElements();
        // With enabled {A, B}: selecting C (disabled) gives [C, A, B] with C selected; selecting
        // null gives [prompt, A, B] with the prompt selected; selecting A gives [A, B].
        if (!(selected instanceof SelectableGripper) || !gripperContext.getGrippersEnabled().contains(selected)) {
            addElement(selected == null ? promptText : selected);
        }
        for (SelectableGripper gripper : gripperContext.getGrippersEnabled()) {
            addElement(gripper);
        }
        setSelectedItem(selected == null ? promptText : selected);
    }
}
