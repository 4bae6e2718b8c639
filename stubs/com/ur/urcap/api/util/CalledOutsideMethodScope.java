// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.util;

public class CalledOutsideMethodScope extends RuntimeException {

    public CalledOutsideMethodScope(String message) {
        super(message);
    }
}
