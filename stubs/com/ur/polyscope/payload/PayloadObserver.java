// Stand-in for the host program: hears about payloads added to, removed from or renamed in the installation; members as this bundle uses them.
package com.ur.polyscope.payload;

import com.ur.polyscope.payload.common.InstallationPayloadComponent;

public interface PayloadObserver {

    void added(InstallationPayloadComponent payload);

    void removed(InstallationPayloadComponent payload);

    void nameChanged(InstallationPayloadComponent payload, String oldName, String newName);
}
