// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.data;

import java.util.Set;

public interface DataModel {

    void set(String key, boolean value);

    void set(String key, int value);

    void set(String key, double value);

    void set(String key, String value);

    void set(String key, Object value);

    boolean get(String key, boolean defaultValue);

    int get(String key, int defaultValue);

    double get(String key, double defaultValue);

    String get(String key, String defaultValue);

    /**
     * Gives the stored value as the type of the default, or the default when the key is unset.
     */
    <T> T get(String key, T defaultValue);

    boolean isSet(String key);

    boolean remove(String key);

    Set<String> getKeys();
}
