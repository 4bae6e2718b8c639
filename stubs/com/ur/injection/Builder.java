// Stand-in for the host program: the lookup side of the host injector; members as this bundle uses them.
package com.ur.injection;

public interface Builder {

    <T> T get(Class<T> type);
}
