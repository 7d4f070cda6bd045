// Stand-in for the Google Maps Android SDK (not served here): a change of the camera, applied by
// GoogleMap to its current position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.UnaryOperator;

public final class CameraUpdate {
    private final UnaryOperator<CameraPosition> change;

    CameraUpdate(UnaryOperator<CameraPosition> change) {
        this.change = change;
    }

    CameraPosition applyTo(CameraPosition current) {
        return change.apply(current);
    }
}
