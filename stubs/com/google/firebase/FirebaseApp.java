// Stand-in for Firebase (not served here): there is no Firebase project to start on this machine.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private FirebaseApp() {
    }

    /** Nothing to start; the database stand-in reads its data from a local file. */
    public static void initializeApp(Context context) {
    }
}
