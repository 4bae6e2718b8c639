// Stand-in for the host program: the registry of device framework extensions; members as this bundle uses them.
package com.ur.polyscope.urcaps.device;

public interface URCapDeviceRegistrationManagerProvider {

    void registerExtension(DeviceManagerExtension extension);
}
