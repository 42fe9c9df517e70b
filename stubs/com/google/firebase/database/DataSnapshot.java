/*
 * Stand-in for the Firebase Realtime Database client: one node of the JSON file, read with Gson.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    /**
     * Null when the node isn't there.
     */
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value == null || value.isJsonNull() ? null : value;
    }

    private JsonObject children() {
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> snapshots = new ArrayList<>();
        for (Map.Entry<String, JsonElement> child : children().entrySet()) {
            snapshots.add(new DataSnapshot(child.getKey(), child.getValue()));
        }
        return snapshots;
    }

    public long getChildrenCount() {
        return children().size();
    }

    /**
     * A Map for an object, else the String, Double or Boolean; null when there is no value.
     */
    public Object getValue() {
        return getValue(Object.class);
    }

    /**
     * Fills an object of the class from the node's fields.
     */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : new Gson().fromJson(value, valueType);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
