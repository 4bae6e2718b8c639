// Stand-in for the host program: an installation part that refreshes itself from its data; members as this bundle uses them.
package com.ur.polyscope.installation.urcap.proxy;

public interface Updatable {

    void update();
}
