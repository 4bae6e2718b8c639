// Stand-in for the host program: the plug-in registry (services and plug-in information by class) and the device framework.
package com.ur.polyscope.host;

import com.ur.polyscope.urcaps.contributions.URCapInformation;
import com.ur.polyscope.urcaps.device.DeviceManagerExtension;
import com.ur.polyscope.urcaps.device.DeviceManagerProvider;
import com.ur.polyscope.urcaps.device.URCapDeviceRegistrationManagerProvider;
import com.ur.polyscope.urcaps.device.URCapServiceProvider;
import com.ur.polyscope.urcaps.nodeservices.URCapClassResolver;
import com.ur.urcap.api.contribution.URCapProgramNodeService;
import com.ur.urcap.api.domain.URCapInfo;
import com.ur.urcap.api.domain.device.DeviceRegistrationManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Program node services are known by their plug-in class (URCapClassResolver), device
 * registration managers by the manager type of the extension that makes them. Every plug-in
 * class here belongs to the one bundle the host starts, so all share its information.
 */
public class HostDevices implements URCapServiceProvider, URCapDeviceRegistrationManagerProvider, DeviceManagerProvider {

    private final Map<Class<?>, URCapProgramNodeService> programNodeServices = new ConcurrentHashMap<>();
    private final Map<Class<?>, DeviceManagerExtension> extensions = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> managers = new ConcurrentHashMap<>();
    private final URCapInfo bundleInfo = new URCapInformation(Host.BUNDLE_HEADERS);

    public void addProgramNodeService(URCapProgramNodeService service) {
        programNodeServices.put(URCapClassResolver.getURCapClass(service), service);
    }

    @Override
    public URCapProgramNodeService getProgramNodeService(Class<?> serviceClass) {
        return programNodeServices.get(serviceClass);
    }

    @Override
    public URCapInfo getURCapInfo(Class<?> serviceClass) {
        return bundleInfo;
    }

    @Override
    public void registerExtension(DeviceManagerExtension extension) {
        extensions.put(extension.getManagerClass(), extension);
    }

    /** The registration manager of the given type for the contributing plug-in class, or null. */
    public <T extends DeviceRegistrationManager> T getDeviceRegistrationManager(Class<T> type, Class<?> contributor) {
        DeviceManagerExtension extension = extensions.get(type);
        return extension == null ? null : type.cast(extension.getManagerProvider().get(contributor));
    }

    @Override
    public <T> void addAs(T manager, Class<T> managerType) {
        managers.put(managerType, manager);
    }

    /** A device manager that a plug-in offered to the others (e.g. GripperManager), or null. */
    public <T> T getManager(Class<T> managerType) {
        return managerType.cast(managers.get(managerType));
    }
}
