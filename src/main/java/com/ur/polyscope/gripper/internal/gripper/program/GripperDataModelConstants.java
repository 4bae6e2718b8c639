/*
 * Key names used to store gripper node values in a data model, together with the payload kinds
 * whose constant names are stored as strings under PAYLOAD_TYPE.
 */
package com.ur.polyscope.gripper.internal.gripper.program;

public interface GripperDataModelConstants {
    String WIDTH = "WIDTH";
    String FORCE = "FORCE";
    String SPEED = "SPEED";
    String VACUUM = "VACUUM";
    String TOGGLE_GRIP_RELEASE_DETECTION = "ToggleGripReleaseDetection";
    String GRIPPER_ID = "SELECTED_GRIPPER_ID";
    String GRIPPER_NAME = "SELECTED_GRIPPER_NAME";
    String USE_PAYLOAD = "usePayload";
    String PAYLOAD_TYPE = "payloadType";
    String PAYLOAD_MASS = "payloadMass";
    String PAYLOAD = "payload";


    enum PayloadType {
        UNDEFINED_PAYLOAD,
        MASS_PAYLOAD,
        ENTITY_PAYLOAD
    }
}
