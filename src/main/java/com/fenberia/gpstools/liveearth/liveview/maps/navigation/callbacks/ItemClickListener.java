/*
 * Callback that reports a clicked item by its int index.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks;

public interface ItemClickListener {
    void onItemClicked(int index);
}
