/*
 * Callback that receives a StreetView value for which details should open.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks;

import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.StreetView;

public interface DetailsListener {
    void openDetails(StreetView place);
}
