// Stand-in for the Firebase Realtime Database (its server can't be had here): value callbacks.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
