package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for Firebase's StorageReference: a file under the stand-in storage's folder.
 */
public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path + "/" + pathString);
    }

    /**
     * Ignores maxDownloadSizeBytes, unlike Firebase, which fails downloads larger than that limit.
     */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        try {
            return Tasks.forResult(Files.readAllBytes(new File(path).toPath()));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
