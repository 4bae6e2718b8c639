// Stand-in for the host program: an installation part that finishes a reset of its data model; members as this bundle uses them.
package com.ur.polyscope.installation.urcap.proxy;

public interface DataModelResetable {

    void finalizeDataModelReset();

    boolean isFinalizeRequired();
}
