// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain;

public interface URCapInfo {

    String getName();

    String getSymbolicName();

    String getVendor();
}
