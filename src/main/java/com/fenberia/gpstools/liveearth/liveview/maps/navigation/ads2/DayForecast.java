package com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2;

/**
 * One row of the next days' forecast. The temperature is the API's Kelvin value as text.
 */
public class DayForecast {
    private String day;
    private String icon;
    private String temperature;

    public DayForecast(String day, String icon, String temperature) {
        this.day = day;
        this.icon = icon;
        this.temperature = temperature;
    }

    public String getDay() {
        return day;
    }

    public String getIcon() {
        return icon;
    }

    public String getTemperature() {
        return temperature;
    }
}
