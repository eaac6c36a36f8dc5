package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase's DataSnapshot: one node of the stand-in database's JSON tree. A value
 * is a String, Long, Double, Boolean, a Map for a node, or null where nothing is.
 */
public class DataSnapshot {
    private final Gson gson;
    private final String key;
    private final Object value;

    DataSnapshot(Gson gson, String key, Object value) {
        this.gson = gson;
        this.key = key;
        this.value = value;
    }

    static Object at(Object value, String path) {
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
            }
        }
        return value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(gson, path.substring(path.lastIndexOf('/') + 1), at(value, path));
    }

    /** The children in Firebase's key order: 32-bit integer keys first, by number, then the rest as strings. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            List<String> keys = new ArrayList<>(((Map<String, ?>) value).keySet());
            keys.sort((a, b) -> {
                Integer x = asInt(a);
                Integer y = asInt(b);
                if (x == null || y == null) {
                    return x != null ? -1 : y != null ? 1 : a.compareTo(b);
                }
                return x.compareTo(y);
            });
            for (String key : keys) {
                children.add(child(key));
            }
        }
        return children;
    }

    private static Integer asInt(String key) {
        try {
            Integer number = Integer.valueOf(key);
            return number.toString().equals(key) ? number : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return gson.fromJson(gson.toJsonTree(value), valueType);
    }
}
