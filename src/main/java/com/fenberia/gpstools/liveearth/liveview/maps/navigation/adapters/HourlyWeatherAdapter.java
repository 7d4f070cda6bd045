/*
 * Shows day forecasts as rows of day name, OpenWeatherMap icon and rounded Celsius temperature,
 * one row per DayForecast in list order.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bitapps19.gpslocationtracker.R;
import com.bumptech.glide.Glide;
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.DayForecast;

import java.util.ArrayList;

public class HourlyWeatherAdapter extends RecyclerView.Adapter<HourlyWeatherAdapter.HourlyWeatherViewHolder> {
    private ArrayList<DayForecast> list;
    private Context context;
    public HourlyWeatherAdapter(ArrayList<DayForecast> list, Context context) {
        this.list = list;
        this.context = context;
    }
    @Override
    public HourlyWeatherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflaterForContentItems = LayoutInflater.from(parent.getContext());
        view = inflaterForContentItems.inflate(R.layout.layout_item_weather_rv_2, parent, false);
        return new HourlyWeatherViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final HourlyWeatherViewHolder holder, int position) {
        final DayForecast dayForecast = list.get(position);
        holder.dayTv.setText(dayForecast.getDay());
        // The icon code is spliced into the OpenWeatherMap image path, and Glide loads the image
        // asynchronously into the row.
        Glide.with(context).load("https://openweathermap.org/img/w/"+ dayForecast.getIcon() +".png").into(holder.iconIv);
        // The temperature is stored as kelvin text: "300.15" becomes 27.0 and displays as "27°".
        // Non-numeric text makes Double.valueOf throw NumberFormatException.
        double tempInCelsius = (Double.valueOf(dayForecast.getTemperature()) - 273.15);
        holder.tempTv.setText(Math.round(tempInCelsius)+"\u00B0");
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three row views once per holder, so binding does not repeat findViewById.
     */
    class HourlyWeatherViewHolder extends RecyclerView.ViewHolder {
        TextView dayTv;
        ImageView iconIv;
        TextView tempTv;
        HourlyWeatherViewHolder(View itemView) {
            super(itemView);
            dayTv = itemView.findViewById(R.id.dayTv);
            iconIv = itemView.findViewById(R.id.iconIv);
            tempTv = itemView.findViewById(R.id.tempTv);
            // Set up once per created holder, so only newly inflated rows animate in; rebinding a
            // recycled row does not restart it.
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.item_from_scale);
            itemView.setAnimation(anim);
            anim.start();
        }
    }
}
