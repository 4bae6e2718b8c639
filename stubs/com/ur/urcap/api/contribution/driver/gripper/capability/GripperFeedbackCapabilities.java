// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.gripper.capability;

import com.ur.urcap.api.contribution.driver.general.script.ScriptCodeGenerator;

public interface GripperFeedbackCapabilities {

    void registerGripDetectedCapability(ScriptCodeGenerator<GripDetectedParameters> scriptCodeGenerator);

    void registerReleaseDetectedCapability(ScriptCodeGenerator<ReleaseDetectedParameters> scriptCodeGenerator);
}
