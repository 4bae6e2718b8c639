/*
 * Turns a GripperDevice XML element back into a device. It prefers the device currently registered
 * with the gripper service and otherwise builds a GripperDeviceImpl marked unresolvable from the
 * stored attributes.
 */
package com.ur.polyscope.gripper.internal.gripper.device.impl;

import com.ur.polyscope.gripper.internal.gripper.service.GripperServiceProvider;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.urcaps.contributions.URCapInformation;
import com.ur.polyscope.urcaps.domain.ValueParser;
import com.ur.urcap.api.domain.URCapInfo;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * XML Parser for gripper device
 */
public class GripperDeviceParser implements ValueParser<GripperDevice> {

    /**
     * Static and set through a static injected setter, so every parser instance shares it. It must
     * be set before readValue runs, because readValue calls it.
     */
    static private GripperServiceProvider gripperServiceProvider;

    @Inject
    public static void setGripperServiceProvider(GripperServiceProvider provider) {
        GripperDeviceParser.gripperServiceProvider = provider;
    }

    public boolean canRead(String nodeName) {
        return GripperDeviceImpl.XML_ELEMENT_NAME.equals(nodeName);
    }

    public String readKey(PersistReader persistReader) {
        return persistReader.getStringAttribute(GripperDeviceImpl.KEY_ATTR);
    }

    @Override
    public GripperDevice readValue(PersistReader persistReader) {

        String deviceName = persistReader.getStringAttribute(GripperDeviceImpl.NAME_ATTR);
        String deviceSymbolicName = persistReader.getStringAttribute(GripperDeviceImpl.SYMBOLIC_NAME_ATTR);
        String id = persistReader.getStringAttribute(GripperDeviceImpl.ID_ATTR);
        String vendor = persistReader.getStringAttribute(GripperDeviceImpl.VENDOR_ATTR);

        // Contributor info is rebuilt only from the stored name, symbolic name and vendor, so an
        // unregistered device still reports them.
        Map<String, String> info = new HashMap<String, String>();
        info.put("name", deviceName);
        info.put("Bundle-SymbolicName", deviceSymbolicName);
        info.put("vendor", vendor);
        URCapInfo urCapInfo = new URCapInformation(info);
        GripperDevice device = gripperServiceProvider.getDevice(deviceSymbolicName, id);

        // If device is not registered.
        if (device == null) {
            // Passing false makes isResolvable return false for this device. It is built without
            // capabilities, so every getCapabilitySupport call returns empty.
            device = new GripperDeviceImpl(urCapInfo, deviceName, id, false);
        }
        return device;
    }
}
