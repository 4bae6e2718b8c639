// Stand-in for the host program: looks up a plug-in's program node service and plug-in information by class; members as this bundle uses them.
package com.ur.polyscope.urcaps.device;

import com.ur.urcap.api.contribution.URCapProgramNodeService;
import com.ur.urcap.api.domain.URCapInfo;

public interface URCapServiceProvider {

    URCapProgramNodeService getProgramNodeService(Class<?> serviceClass);

    URCapInfo getURCapInfo(Class<?> serviceClass);
}
