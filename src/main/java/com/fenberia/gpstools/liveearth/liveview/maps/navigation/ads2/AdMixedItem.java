package com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2;

/**
 * One menu tile: a label and a drawable resource id. The adapters read both fields directly.
 */
public class AdMixedItem {
    public String itemName;
    public int itemIcon;

    public AdMixedItem(String itemName, int itemIcon) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
    }
}
