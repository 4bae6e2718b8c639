/*
 * Collects the grippers a multi-gripper contribution creates and turns them into a GripperList
 * once at least two exist. createGripper both returns and records each gripper, so every created
 * gripper ends up in the list. buildList can be called more than once and takes a snapshot of the
 * current contents each time.
 */
package com.ur.polyscope.gripper.internal.gripper;

import com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.GripperList;
import com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.GripperListBuilder;
import com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.LessThanTwoGrippers;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the gripper list of one multi-gripper contribution. Every gripper it creates is resolvable
 * and owned by the given class.
 */
public class GripperListBuilderImpl implements GripperListBuilder {

    private final Class<?> owningClass;
    /**
     * Kept in creation order; ids are not checked for duplicates here.
     */
    private final List<SelectableGripper> grippers = new ArrayList<SelectableGripper>();

    public GripperListBuilderImpl(Class<?> owningClass) {
        this.owningClass = owningClass;
    }

    @Override
    public SelectableGripper createGripper(String id, String displayName, boolean enabled) {
        // The fourth argument is true for every gripper built here, and each one carries
        // owningClass.
        SelectableGripper gripper = new SelectableGripperImpl(id, displayName, enabled, true, owningClass);
        grippers.add(gripper);
        return gripper;
    }

    /**
     * The list holds the grippers in creation order; fewer than two is refused.
     */
    @Override
    public GripperList buildList() {
        if (grippers.size() < 2) {
            throw new LessThanTwoGrippers("Gripper list must have at least two grippers");
        }
        // A copy, so grippers created after this call don't change the returned list.
        return new GripperListImpl(new ArrayList<SelectableGripper>(grippers));
    }
}
