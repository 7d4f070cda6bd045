package com.fenberia.gpstools.liveearth.liveview.maps.navigation.weather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One 3-hourly forecast entry. dtTxt is the JSON dt_txt, "yyyy-MM-dd HH:mm:ss".
 */
public class ForecastItem {
    private List<WeatherItem> weather;
    private Main main;
    @SerializedName("dt_txt")
    private String dtTxt;

    public List<WeatherItem> getWeather() {
        return weather;
    }

    public Main getMain() {
        return main;
    }

    public String getDtTxt() {
        return dtTxt;
    }
}
