/*
 * Wraps a list of selectable grippers so callers can only iterate over it, never change it through
 * this object.
 */
package com.ur.polyscope.gripper.internal.gripper;

import com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.GripperList;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class GripperListImpl implements GripperList {
    private final List<SelectableGripper> grippers;

    public GripperListImpl(List<SelectableGripper> grippers) {
        // The unmodifiable wrapper is a view, not a copy, so later changes to the caller's list
        // still show up here.
        this.grippers = Collections.unmodifiableList(grippers);
    }

    @Override
    public Iterator<SelectableGripper> iterator() {
        // Removing through this iterator throws UnsupportedOperationException.
        return grippers.iterator();
    }
}
