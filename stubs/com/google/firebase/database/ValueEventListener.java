package com.google.firebase.database;

import androidx.annotation.NonNull;

/**
 * Stand-in for Firebase's ValueEventListener.
 */
public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot dataSnapshot);

    void onCancelled(@NonNull DatabaseError databaseError);
}
