// Stand-in for the host program: hands out a device registration manager for a contributing class; members as this bundle uses them.
package com.ur.polyscope.urcaps.device;

import com.ur.urcap.api.domain.device.DeviceRegistrationManager;

public interface DeviceRegistrationManagerProvider {

    DeviceRegistrationManager get(Class<?> contributor);
}
