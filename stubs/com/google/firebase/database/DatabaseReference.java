// Stand-in for the Firebase Realtime Database (its server can't be had here): a path into the tree
// read from the JSON file named by the system property firebase.database.file. Adding a listener
// reads the file, walks the path ('/'-separated) and hands the listener that node (empty when a
// segment is missing), posted on the main thread; with no file, nothing is delivered, as offline.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path + "/" + name);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        String fileName = System.getProperty("firebase.database.file");
        if (fileName == null || !new File(fileName).isFile()) {
            return listener;
        }
        JsonElement node;
        try (Reader reader = Files.newBufferedReader(new File(fileName).toPath(), StandardCharsets.UTF_8)) {
            node = new Gson().fromJson(reader, JsonElement.class);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        for (String segment : path.split("/")) {
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(segment) : null;
        }
        DataSnapshot snapshot = new DataSnapshot(node);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
        return listener;
    }
}
