// Stand-in for the host program: the host's own optional value; members as this bundle uses them.
package com.ur.util;

public interface Optional<T> {

    boolean isPresent();

    T get();
}
