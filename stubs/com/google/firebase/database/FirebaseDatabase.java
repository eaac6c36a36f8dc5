/*
 * Unlike the Firebase client, which syncs with a server, this holds one in-memory JSON tree loaded
 * from the file named by the firebase.database property.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Firebase Realtime Database client: the database is one JSON tree held in
 * memory, read at first use from the file that the system property "firebase.database" names
 * (empty when it is unset). Listeners are called on the main thread, posted.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    /** The root's value, under the key "" that every path starts with. */
    private final Map<String, Object> tree = new LinkedHashMap<>();
    final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();

    private FirebaseDatabase(String file) {
        if (file != null) {
            try {
                tree.put("", gson.fromJson(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), Object.class));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(System.getProperty("firebase.database"));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    void listen(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        deliver(path, listener);
    }

    void deliver(String path, ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(
                new DataSnapshot(gson, path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1), DataSnapshot.at(tree.get(""), path))));
    }

    @SuppressWarnings("unchecked")
    void set(String path, Object value) {
        value = gson.fromJson(gson.toJsonTree(value), Object.class);
        String[] keys = path.split("/");
        Map<String, Object> parent = tree;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(parent.get(keys[i]) instanceof Map)) {
                parent.put(keys[i], new LinkedHashMap<String, Object>());
            }
            parent = (Map<String, Object>) parent.get(keys[i]);
        }
        if (value == null) {
            // Firebase drops a node left without children. Here the emptied parent map stays, so
            // exists() on it stays true.
            parent.remove(keys[keys.length - 1]);
        } else {
            parent.put(keys[keys.length - 1], value);
        }
        for (Map.Entry<ValueEventListener, String> listener : new ArrayList<>(listeners.entrySet())) {
            String watched = listener.getValue() + "/";
            if (watched.startsWith(path + "/") || (path + "/").startsWith(watched)) {
                deliver(listener.getValue(), listener.getKey());
            }
        }
    }
}
