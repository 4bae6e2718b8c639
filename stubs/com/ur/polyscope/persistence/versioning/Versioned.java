// Stand-in for the host program: a persisted object that records its version; members as this bundle uses them.
package com.ur.polyscope.persistence.versioning;

public interface Versioned {

    Version getVersion();

    void setVersion(Version version);
}
