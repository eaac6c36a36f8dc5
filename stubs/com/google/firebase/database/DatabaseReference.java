/*
 * Mirrors Firebase's DatabaseReference, except setValue returns nothing where Firebase returns a
 * Task.
 */
package com.google.firebase.database;

/**
 * Stand-in for Firebase's DatabaseReference: a "/"-separated path in the stand-in database.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(path, listener);
    }

    public void setValue(Object value) {
        database.set(path, value);
    }
}
