package com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit for the forecast API. The system property weather.base.url, when set, points
 * it at another server (for example one on this machine). Replies are handed to the main
 * thread, where the screens update their views.
 */
public class RetrofitClient {
    private static Retrofit retrofit;

    public static Retrofit getInstance(Context context) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("weather.base.url", "https://api.openweathermap.org/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }
}
