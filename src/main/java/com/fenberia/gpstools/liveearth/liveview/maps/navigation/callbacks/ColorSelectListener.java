/*
 * Callback that ColorPickerDialog invokes with the color the user picked.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks;

public interface ColorSelectListener {
    void setThisColor(int color);
}
