/*
 * Holds every gripper selection and hands out either the full set or only the enabled ones. The
 * enabled list is rebuilt on each call, so it reflects the current enabled state.
 */
package com.ur.polyscope.gripper.internal.gripper;

import com.ur.polyscope.gripper.internal.gripper.util.Enableable;
import com.ur.urcap.api.domain.device.gripper.capability.MultiGripperSupport;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MultiGripperSupportImpl implements MultiGripperSupport {

    private List<SelectableGripper> allGripperSelections;

    public MultiGripperSupportImpl(List<SelectableGripper> gripperSelections) {
        // Stored by reference, so later changes to the caller's list affect both getters.
        this.allGripperSelections = gripperSelections;
    }

    @Override
    public List<SelectableGripper> getSelectableGrippers() {
        List<SelectableGripper> gripperSelections = new ArrayList<>();
        for (SelectableGripper gripperSelection : allGripperSelections) {
            // A gripper that is not Enableable is left out here, whereas
            // MultiGripperCapabilityImpl treats such grippers as enabled.
            if (gripperSelection instanceof Enableable && ((Enableable) gripperSelection).isEnabled()) {
                gripperSelections.add(gripperSelection);
            }

        }
        return gripperSelections;
    }

    public Collection<SelectableGripper> getAllGripperSelections() {
        return new ArrayList<SelectableGripper>(allGripperSelections);
    }
}
