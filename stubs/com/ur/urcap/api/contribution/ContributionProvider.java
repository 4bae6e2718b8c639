// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution;

public interface ContributionProvider<T> {

    T get();
}
