// Stand-in for the Google Maps Android SDK (not served here): the map's UI settings, kept as values.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean mapToolbarEnabled = true;

    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }
}
