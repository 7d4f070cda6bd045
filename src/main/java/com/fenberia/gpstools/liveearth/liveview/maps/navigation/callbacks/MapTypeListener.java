/*
 * Callback that MapTypeDialog invokes with type 0, 1 or 2.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks;

public interface MapTypeListener {
    void setThisType(int type);
}
