// Stand-in for the host program: hears about a change of the active payload; members as this bundle uses them.
package com.ur.polyscope.payload.observers;

import com.ur.polyscope.payload.common.PayloadComponent;

public interface ActivePayloadChanged {

    void activePayloadChanged(PayloadComponent previouslyActive, PayloadComponent currentlyActive);
}
