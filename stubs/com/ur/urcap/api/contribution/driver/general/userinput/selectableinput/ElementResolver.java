// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.general.userinput.selectableinput;

public interface ElementResolver<T> {

    String getId(T element);
}
