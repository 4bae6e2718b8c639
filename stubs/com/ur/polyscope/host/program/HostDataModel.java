// Stand-in for the host program: the data model of a plug-in node, a plain map of keys to values.
package com.ur.polyscope.host.program;

import com.ur.urcap.api.domain.data.DataModel;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Setting a null value removes the key. The typed gets give the stored value when it has their
 * type, else the default.
 */
public class HostDataModel implements DataModel {

    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public void set(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public void set(String key, int value) {
        values.put(key, value);
    }

    @Override
    public void set(String key, double value) {
        values.put(key, value);
    }

    @Override
    public void set(String key, String value) {
        set(key, (Object) value);
    }

    @Override
    public void set(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @Override
    public int get(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    @Override
    public double get(String key, double defaultValue) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : defaultValue;
    }

    @Override
    public String get(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    /**
     * A null default gives the stored value whatever its type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : (T) value;
    }

    @Override
    public boolean isSet(String key) {
        return values.containsKey(key);
    }

    @Override
    public boolean remove(String key) {
        return values.remove(key) != null;
    }

    @Override
    public Set<String> getKeys() {
        return new LinkedHashSet<>(values.keySet());
    }

    /**
     * A copy of the keys and values, for undo.
     */
    public Map<String, Object> snapshot() {
        return new LinkedHashMap<>(values);
    }

    public void restore(Map<String, Object> snapshot) {
        values.clear();
        values.putAll(snapshot);
    }
}
