// Stand-in for the host program: something that may refer to a missing plug-in; members as this bundle uses them.
package com.ur.polyscope.urcaps.device;

public interface Resolvable {

    boolean isResolvable();
}
