// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.payload;

import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.dynamics.InertiaMatrix;
import com.ur.urcap.api.domain.value.simple.Mass;

public interface Payload {

    enum ParametersWarning {
        NO_WARNING
    }

    Mass getMass();

    Position getCenterOfGravity();

    InertiaMatrix getInertiaMatrix();

    String getDisplayName();

    boolean isResolvable();

    boolean isUsable();

    ParametersWarning getParametersWarning();
}
