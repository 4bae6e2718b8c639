// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.payload;

public class IllegalMassException extends RuntimeException {

    public IllegalMassException(String message) {
        super(message);
    }
}
