// Stand-in for the Firebase Realtime Database (its server can't be had here): a failed read. The
// file-backed stand-in never cancels a read, so none is ever made.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
