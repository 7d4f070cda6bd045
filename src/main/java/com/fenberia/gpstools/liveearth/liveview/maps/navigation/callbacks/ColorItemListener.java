/*
 * Callback that receives the int color of a clicked color item.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks;

public interface ColorItemListener {
    void itemClicked(int color);
}
