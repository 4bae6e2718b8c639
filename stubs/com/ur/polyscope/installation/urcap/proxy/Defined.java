// Stand-in for the host program: something that is either fully set up or not; members as this bundle uses them.
package com.ur.polyscope.installation.urcap.proxy;

public interface Defined {

    boolean isDefined();
}
