// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.system;

import com.ur.urcap.api.domain.system.localization.Localization;

public interface SystemSettings {

    Localization getLocalization();
}
