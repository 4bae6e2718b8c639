// Stand-in for the host program: a plug-in's extension of the device framework for one kind of device; members as this bundle uses them.
package com.ur.polyscope.urcaps.device;

import com.ur.urcap.api.domain.device.DeviceRegistrationManager;

public interface DeviceManagerExtension {

    DeviceRegistrationManagerProvider getManagerProvider();

    Class<? extends DeviceRegistrationManager> getManagerClass();
}
