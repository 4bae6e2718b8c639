// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.installation;

import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.SystemAPI;

public interface InstallationAPIProvider {

    InstallationAPI getInstallationAPI();

    SystemAPI getSystemAPI();
}
