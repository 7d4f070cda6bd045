/*
 * Turns matching broadcasts into LocationListener calls. When the intent action equals the
 * MapConstants action, ignoring case, it reads a LocationData extra and passes it on.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.LocationListener;
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.LocationData;
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants;

public class LocationReceiver extends BroadcastReceiver {
    private LocationListener callback;

    public LocationReceiver(LocationListener callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked for null first, so equalsIgnoreCase is never called on null.
        if ((intent.getAction() != null) && intent.getAction().equalsIgnoreCase(MapConstants.Companion.getMY_BROADCAST_ACTION())) {
            LocationData data = intent.getParcelableExtra(MapConstants.Companion.getDATA_FROM_SERVICE_TO_RECEIVER());
            // A broadcast without the extra is dropped, so the listener only ever receives
            // non-null data.
            if (data != null) {
                callback.sendThisLocation(data);
            }
        }
    }
}
