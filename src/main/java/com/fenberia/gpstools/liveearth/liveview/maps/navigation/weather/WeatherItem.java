package com.fenberia.gpstools.liveearth.liveview.maps.navigation.weather;

/**
 * One element of a forecast entry's "weather" array: the icon code and the description text.
 */
public class WeatherItem {
    private String icon;
    private String description;

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }
}
