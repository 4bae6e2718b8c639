// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.value.simple;

public interface Speed {

    enum Unit {
        M_S, MM_S
    }

    double getAs(Unit unit);
}
