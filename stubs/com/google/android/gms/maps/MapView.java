// Stand-in for the Google Maps Android SDK (not served here): its renderer needs Google Play services,
// which this machine lacks. A plain view that draws nothing; once created and resumed it hands its
// GoogleMap to each getMapAsync callback on the main thread.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private boolean created;
    private boolean resumed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        deliverPending();
    }

    public void onResume() {
        resumed = true;
        deliverPending();
    }

    /** Drops the callbacks still waiting; a destroyed view hands on no map. */
    public void onDestroy() {
        created = false;
        resumed = false;
        pending.clear();
    }

    /** Nothing is cached here, so there is nothing to free. */
    public void onLowMemory() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        deliverPending();
    }

    private void deliverPending() {
        if (!created || !resumed) {
            return;
        }
        for (OnMapReadyCallback callback : pending) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        }
        pending.clear();
    }
}
