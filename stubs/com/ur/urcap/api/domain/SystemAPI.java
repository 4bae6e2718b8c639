// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain;

import com.ur.urcap.api.domain.system.SystemSettings;
import com.ur.urcap.api.domain.system.capability.CapabilityManager;

public interface SystemAPI {

    SystemSettings getSystemSettings();

    CapabilityManager getCapabilityManager();
}
