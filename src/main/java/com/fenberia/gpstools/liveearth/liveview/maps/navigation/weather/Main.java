package com.fenberia.gpstools.liveearth.liveview.maps.navigation.weather;

/**
 * The "main" block of a forecast entry. temp is in Kelvin.
 */
public class Main {
    private double temp;

    public double getTemp() {
        return temp;
    }
}
