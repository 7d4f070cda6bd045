package com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2;

/**
 * One entry of the colour picker: the resolved colour int and its name.
 */
public class ColorItem {
    public int colorId;
    public String colorName;

    public ColorItem(int colorId, String colorName) {
        this.colorId = colorId;
        this.colorName = colorName;
    }
}
