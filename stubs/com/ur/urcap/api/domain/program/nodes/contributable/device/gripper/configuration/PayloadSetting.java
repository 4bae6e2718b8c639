// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration;

public interface PayloadSetting {

    enum SettingType {
        UNDEFINED, PAYLOAD_SELECTION, CUSTOM_PARAMETERS
    }

    SettingType getSettingType();
}
