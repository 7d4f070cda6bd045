/*
 * Retrofit interface whose single call sends a GET to /data/2.5/forecast with lat, lon and appid
 * query parameters, typed as ForecastResponse.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks;

import com.fenberia.gpstools.liveearth.liveview.maps.navigation.weather.ForecastResponse;

import retrofit2.http.Query;

public interface WeatherService {

    @retrofit2.http.GET("/data/2.5/forecast")
    retrofit2.Call<ForecastResponse> getWeatherForecast(@Query("lat") String lat, @Query("lon") String lon, @Query("appid") String key);
}
