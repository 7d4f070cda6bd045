package com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks;

import com.fenberia.gpstools.liveearth.liveview.maps.navigation.weather.ForecastResponse;

import d.b.t;

/**
 * Forecast call. Latitude, longitude and the key are all sent as strings.
 */
public interface WeatherService {

    @d.b.f(a = "/data/2.5/forecast")
    d.b_2<ForecastResponse> getWeatherForecast(@t(a = "lat") String lat, @t(a = "lon") String lon, @t(a = "appid") String key);
}
