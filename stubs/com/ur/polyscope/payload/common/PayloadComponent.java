// Stand-in for the host program: a payload known to the host; members as this bundle uses them.
package com.ur.polyscope.payload.common;

public interface PayloadComponent {
}
