// Stand-in for the Google Maps Android SDK (not served here): a map style given as JSON text.
package com.google.android.gms.maps.model;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class MapStyleOptions {
    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    /** Reads the style JSON from a raw resource. */
    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            return new MapStyleOptions(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Can't read the map style resource " + resourceId, e);
        }
    }

    /** The style JSON (not in the real API: the stand-in's reader for tests). */
    public String getJson() {
        return json;
    }
}
