// Stand-in for the Firebase Realtime Database (its server can't be had here): one node of the tree
// read from the file named by firebase.database.file. getValue maps the node onto a bean with
// Gson, by field name (the app's AdSettings names its fields as its Firebase property names).
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(entry.getValue()));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        // Gson gives null for a missing or null node.
        return new Gson().fromJson(value, valueType);
    }
}
