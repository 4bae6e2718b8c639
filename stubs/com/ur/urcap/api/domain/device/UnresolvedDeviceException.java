// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.device;

public class UnresolvedDeviceException extends RuntimeException {

    public UnresolvedDeviceException(String message) {
        super(message);
    }
}
