package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage: its files are those under the folder that the system property
 * "firebase.storage" names.
 */
public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(System.getProperty("firebase.storage", ""));
    }
}
