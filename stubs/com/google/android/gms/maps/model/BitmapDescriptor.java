// Stand-in for the Google Maps Android SDK (not served here): a marker image, here only its hue, as
// nothing is drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
