// Stand-in for the Google Maps Android SDK (not served here): builds the camera changes the app uses.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(current -> cameraPosition);
    }
}
