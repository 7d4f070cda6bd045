// Stand-in for the Firebase Realtime Database (its server can't be had here): the database tree is
// read from the JSON file that the system property firebase.database.file names.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
