/*
 * Registers gripper devices built from URCap program node services, mapping each device to its
 * service class in deviceMap. It keeps an unmodifiable list sorted by contributor name in
 * gripperDevices and rebuilds that list after each new registration. A device counts as a
 * duplicate when its URCap symbolic name and id match one already registered. Lookups work either
 * by service class or by symbolic name plus id.
 */
package com.ur.polyscope.gripper.internal.gripper.service.impl;

import com.ur.polyscope.gripper.internal.gripper.device.impl.GripperDeviceImpl;
import com.ur.polyscope.gripper.internal.gripper.service.GripperServiceProvider;
import com.ur.polyscope.gripper.internal.gripper.util.Identifiable;
import com.ur.polyscope.urcaps.device.URCapServiceProvider;
import com.ur.polyscope.urcaps.nodeservices.URCapClassResolver;
import com.ur.urcap.api.contribution.ProgramNodeService;
import com.ur.urcap.api.contribution.URCapProgramNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.URCapInfo;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.system.localization.Localization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates a {@link GripperDevice} from the {@link URCapInfo} and display name of each added gripper contribution and keeps
 * the devices sorted by contributor name.
 */
@Singleton
public class GripperServiceProviderImpl implements GripperServiceProvider {

    /**
     * Maps each registered device to the service class it was built from; both lookups and the
     * sorted list read from this map.
     */
    private final HashMap<GripperDevice, Class> deviceMap = new HashMap<>();
    private final URCapServiceProvider urCapServiceProvider;
    private final Locale locale;
    private final Comparator<GripperDevice> comparator;
    /**
     * Replaced rather than changed in place, so a list returned earlier by getGrippers keeps its
     * old contents.
     */
    private List<GripperDevice> gripperDevices;

    @Inject
    public GripperServiceProviderImpl(URCapServiceProvider urCapServiceProvider, Localization localization) {
        this.urCapServiceProvider = urCapServiceProvider;
        this.locale = localization.getLocale();
        // The comparator must exist before the first list is built, because
        // createSortedGripperDeviceList sorts with it; at this point the map is empty, so the list
        // is empty too.
        this.comparator = createComparator();
        this.gripperDevices = createSortedGripperDeviceList();
    }

    @Override
    public GripperDevice add(URCapProgramNodeService service) {
        GripperDevice newGripperDevice = createGripperDevice(service);
        String id = getId(newGripperDevice);
        Class serviceClass = URCapClassResolver.getURCapClass(service);

        // For a duplicate, nothing is stored and the list is not rebuilt, but the freshly built
        // device is still returned to the caller.
        if (!isGripperDevicePresent(serviceClass, id)) {
            deviceMap.put(newGripperDevice, serviceClass);
            gripperDevices = createSortedGripperDeviceList();
        }
        return newGripperDevice;
    }

    private GripperDevice createGripperDevice(URCapProgramNodeService service) {
        Class serviceClass = URCapClassResolver.getURCapClass(service);
        URCapInfo urCapInfo = urCapServiceProvider.getURCapInfo(serviceClass);
        // The device id is the fully qualified name of the service class.
        String id = serviceClass.getName();
        String gripperName = getGripperName(service, urCapInfo.getName());
        return new GripperDeviceImpl(urCapInfo, gripperName, id, true);
    }

    private String getGripperName(URCapProgramNodeService service, String defaultTitle) {
        // Swing services give a title for the locale captured at construction, plain
        // ProgramNodeService gives its own title, and any other service falls back to the URCap
        // name.
        if (service instanceof SwingProgramNodeService) {
            return ((SwingProgramNodeService) service).getTitle(locale);
        } else if (service instanceof ProgramNodeService) {
            return ((ProgramNodeService) service).getTitle();
        }
        return defaultTitle;
    }

    @Override
    public Class getServiceClass(GripperDevice gripperDevice) {
        return deviceMap.get(gripperDevice);
    }

    @Override
    public List<GripperDevice> getGrippers() {
        return gripperDevices;
    }

    @Override
    public GripperDevice getDevice(Class serviceClass) {
        // A linear scan over the map; if several devices share a service class, the one returned
        // depends on the HashMap's iteration order, which is unspecified.
        for (Map.Entry<GripperDevice, Class> entry : deviceMap.entrySet()) {
            if (entry.getValue().equals(serviceClass)) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    public GripperDevice getDevice(String urCapSymbolicName, String deviceId) {
        for (Map.Entry<GripperDevice, Class> entry : deviceMap.entrySet()) {
            GripperDevice gripperDevice = entry.getKey();
            if (isGripperDevice(gripperDevice, urCapSymbolicName, deviceId)) {
                return gripperDevice;
            }
        }
        return null;
    }

    private List<GripperDevice> createSortedGripperDeviceList() {
        // Collections.sort is stable, so devices with equal contributor names keep the map's
        // unspecified iteration order.
        List<GripperDevice> gripperDeviceList = new ArrayList<>(deviceMap.keySet());
        Collections.sort(gripperDeviceList, comparator);
        return Collections.unmodifiableList(gripperDeviceList);
    }

    private Comparator<GripperDevice> createComparator() {
        return new Comparator<GripperDevice>() {
            public int compare(GripperDevice gripperDevice1, GripperDevice gripperDevice2) {
                // String.compareTo compares character codes case-sensitively, so "Zeta" sorts
                // before "alpha".
                return gripperDevice1.getContributorInfo().getName().compareTo(gripperDevice2.getContributorInfo().getName());
            }
        };
    }

    private boolean isGripperDevice(GripperDevice gripperDevice, String symbolicName, String deviceId) {
        // Both the symbolic name and the id must match exactly, case included.
        if (gripperDevice.getContributorInfo().getSymbolicName().equals(symbolicName) && getId(gripperDevice).equals(deviceId)) {
            return true;
        }
        return false;
    }

    //Checks whether a device with the same URCap symbolic name and id is already registered
    private boolean isGripperDevicePresent(Class<?> serviceClass, String deviceId) {
        // The symbolic name is taken from the URCap info of the service class, so a duplicate is
        // any registered device from the same URCap with the same id.
        URCapInfo urCapInfo = urCapServiceProvider.getURCapInfo(serviceClass);
        String urCapSymbolicName = urCapInfo.getSymbolicName();

        for (GripperDevice gripperDevice : deviceMap.keySet()) {
            if (isGripperDevice(gripperDevice, urCapSymbolicName, deviceId)) {
                return true;
            }
        }
        return false;
    }

    private String getId(GripperDevice gripperDevice) {
        // Devices that do not implement Identifiable use toString as their id.
        if (gripperDevice instanceof Identifiable) {
            return ((Identifiable) gripperDevice).getId();
        } else {
            return gripperDevice.toString();
        }
    }
}
