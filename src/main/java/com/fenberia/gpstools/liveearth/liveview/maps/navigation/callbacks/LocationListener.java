/*
 * LocationReceiver calls this with each non-null LocationData taken from a broadcast.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks;

import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.LocationData;

public interface LocationListener {
    void sendThisLocation(LocationData data);
}
