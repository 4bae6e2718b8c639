// Stand-in for the host program: a payload defined in the installation; members as this bundle uses them.
package com.ur.polyscope.payload.common;

public interface InstallationPayloadComponent extends PayloadComponent {
}
