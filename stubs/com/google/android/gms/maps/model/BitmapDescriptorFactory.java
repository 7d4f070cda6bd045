// Stand-in for the Google Maps Android SDK (not served here): the default (pin) marker images.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /** The red default pin (hue 0). */
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(0f);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
