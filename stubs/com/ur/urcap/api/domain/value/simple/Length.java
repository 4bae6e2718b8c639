// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.value.simple;

public interface Length {

    /**
     * Only metres and millimetres here, unlike the URCap API, which has more length units.
     */
    enum Unit {
        M, MM
    }

    double getAs(Unit unit);
}
