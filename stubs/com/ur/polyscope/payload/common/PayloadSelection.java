// Stand-in for the host program: the kind of payload chosen in a program node; members as this bundle uses them.
package com.ur.polyscope.payload.common;

public interface PayloadSelection {

    enum SelectionType {
        UNDEFINED,
        CUSTOM_MASS
    }

    SelectionType getPayloadSelectionType();
}
