// Stand-in for the host program: the registry of device managers offered to plug-ins; members as this bundle uses them.
package com.ur.polyscope.urcaps.device;

public interface DeviceManagerProvider {

    <T> void addAs(T manager, Class<T> managerType);
}
