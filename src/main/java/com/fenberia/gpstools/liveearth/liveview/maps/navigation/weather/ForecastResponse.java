package com.fenberia.gpstools.liveearth.liveview.maps.navigation.weather;

import java.util.List;

/**
 * The forecast API's reply as Gson reads it. Only the list of 3-hourly entries is kept.
 */
public class ForecastResponse {
    private List<ForecastItem> list;

    public List<ForecastItem> getList() {
        return list;
    }
}
