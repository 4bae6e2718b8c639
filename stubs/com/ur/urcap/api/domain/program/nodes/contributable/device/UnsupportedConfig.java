// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.program.nodes.contributable.device;

public class UnsupportedConfig extends RuntimeException {

    public UnsupportedConfig(String message) {
        super(message);
    }
}
