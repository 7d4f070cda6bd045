// Stand-in for the Google Maps Android SDK (not served here): its renderer needs Google Play services,
// which this machine lacks; the stand-in's factories need no set-up.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
