// Stand-in for the Google Maps Android SDK (not served here): its renderer needs Google Play services,
// which this machine lacks. The map draws nothing; it keeps the state the app sets (markers, camera,
// map type, traffic, style, padding, UI settings, click listener) and answers for it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private MapStyleOptions mapStyle;
    private int[] padding = new int[4];
    private OnMapClickListener onMapClickListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        return marker;
    }

    /** The markers on the map, oldest first (not in the real API: the stand-in's reader for tests). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public void clear() {
        markers.clear();
    }

    /** Applied at once: there is no renderer to animate. */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /** Takes the style when its JSON is an array of style rules, as the renderer would; null removes it. */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.getJson());
            } catch (JSONException e) {
                return false;
            }
        }
        mapStyle = style;
        return true;
    }

    /** The style in force, or null (not in the real API: the stand-in's reader for tests). */
    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding = new int[] {left, top, right, bottom};
    }

    /** left, top, right, bottom (not in the real API: the stand-in's reader for tests). */
    public int[] getPadding() {
        return padding.clone();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /**
     * Delivers a tap on the map at the given point, as the renderer would (not in the real API: the
     * stand-in's way for tests to tap the map).
     */
    public void click(LatLng point) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }
}
