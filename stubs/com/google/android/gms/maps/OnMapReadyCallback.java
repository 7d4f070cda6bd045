// Stand-in for the Google Maps Android SDK (not served here): its renderer needs Google Play services,
// which this machine lacks.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
