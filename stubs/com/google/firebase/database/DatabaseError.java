package com.google.firebase.database;

/**
 * Stand-in for Firebase's DatabaseError. The stand-in database cancels no listener, so it makes none.
 */
public class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
