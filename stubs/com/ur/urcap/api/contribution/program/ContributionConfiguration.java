// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.program;

import com.ur.urcap.api.contribution.program.configuration.debugging.ProgramDebuggingSupport;
import com.ur.urcap.api.domain.device.DeviceRegistrationManager;

public interface ContributionConfiguration {

    <T extends DeviceRegistrationManager> T getDeviceRegistrationManager(Class<T> deviceRegistrationManagerClass);

    void setChildrenAllowed(boolean childrenAllowed);

    ProgramDebuggingSupport getProgramDebuggingSupport();
}
