// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.driver.general.userinput;

public interface ValueChangedListener<T> {

    void onValueChanged(T value);
}
