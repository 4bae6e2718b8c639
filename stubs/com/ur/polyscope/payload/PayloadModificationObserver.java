// Stand-in for the host program: hears about changed installation payloads; members as this bundle uses them.
package com.ur.polyscope.payload;

import com.ur.polyscope.payload.common.InstallationPayloadComponent;

public interface PayloadModificationObserver {

    void modified(InstallationPayloadComponent payload);
}
