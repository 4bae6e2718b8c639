// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.program;

public interface CreationContext {

    enum NodeCreationType {
        NEW, LOAD
    }

    NodeCreationType getNodeCreationType();
}
