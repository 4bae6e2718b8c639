/*
 * Adapts a node's stored gripper id to the GripperParam interface by resolving it through the
 * gripper context.
 */
package com.ur.polyscope.gripper.internal.gripper.program;

import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.gripper.internal.gripper.params.GripperParam;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

/**
 * The gripper selection of a program node, kept in the node's data model.
 */
public class ProgramGripperParam implements GripperParam {

    private final GripperDataModel dataModel;
    private final GripperContext gripperContext;

    public ProgramGripperParam(GripperDataModel dataModel, GripperContext gripperContext) {
        this.dataModel = dataModel;
        this.gripperContext = gripperContext;
    }

    /**
     * Null when no gripper is stored or the stored id is not one of the context's grippers. A
     * disabled gripper is returned as it is.
     */
    @Override
    public SelectableGripper getValue() {
        return gripperContext.getGripperById(dataModel.getGripperId());
    }

    @Override
    public void setValue(SelectableGripper value) {
        // The value goes to the data model as it is; this class holds no copy of it.
        dataModel.setSelectableGripper(value);
    }

    @Override
    public boolean isDefined() {
        // The context decides, and it is passed this param so it can read the value from getValue.
        return gripperContext.isValidGripperSelected(this);
    }
}
