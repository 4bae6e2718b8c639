// Stand-in for the host program: information about a plug-in, read from its manifest headers; members as this bundle uses them.
package com.ur.polyscope.urcaps.contributions;

import com.ur.urcap.api.domain.URCapInfo;

import java.util.HashMap;
import java.util.Map;

public class URCapInformation implements URCapInfo {

    private final Map<String, String> headers;

    /**
     * @param headers the plug-in's headers: "name", "Bundle-SymbolicName" and "vendor"
     */
    public URCapInformation(Map<String, String> headers) {
        this.headers = new HashMap<>(headers);
    }

    @Override
    public String getName() {
        return headers.get("name");
    }

    @Override
    public String getSymbolicName() {
        return headers.get("Bundle-SymbolicName");
    }

    @Override
    public String getVendor() {
        return headers.get("vendor");
    }

    @Override
    public String toString() {
        return getName() + " (" + getSymbolicName() + ")";
    }
}
