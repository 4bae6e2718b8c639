package com.ur.polyscope.gripper.internal.gripper.params;

/**
 * A parameter that belongs to the gripper only; it is appended to a ParamsDefinition and looked up by
 * its data model key.
 */
public interface GripOnlyParam {

    /**
     * One of the keys in GripperDataModelConstants (WIDTH, FORCE, SPEED, VACUUM).
     */
    String getDataModelKey();
}
