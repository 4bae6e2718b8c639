package com.ur.polyscope.gripper.internal.gripper.program;

import com.ur.urcap.api.domain.data.DataModel;

/**
 * Implementation of this interface supposed to perform a conversion of the gripper data model.
 */
public interface DataModelConverter {
    /**
     * Rewrites the given model in place and returns nothing.
     */
    void convertDataModel(DataModel dataModel);
}
