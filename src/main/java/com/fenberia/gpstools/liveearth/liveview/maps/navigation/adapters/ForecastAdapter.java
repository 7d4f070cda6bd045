/*
 * Shows forecast entries as rows of hour, weather icon and rounded Celsius temperature. The icon
 * comes from the OpenWeatherMap image path built from the entry's icon code. The hour is cut out
 * of the entry's date-time text by getTimeFromDtTxt.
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
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.weather.ForecastItem;

import java.util.ArrayList;

public class ForecastAdapter extends RecyclerView.Adapter<ForecastAdapter.ForecastViewHolder> {
    private ArrayList<ForecastItem> list;
    private Context context;
    public ForecastAdapter(ArrayList<ForecastItem> list, Context context) {
        this.list = list;
        this.context = context;
    }
    @Override
    public ForecastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflaterForContentItems = LayoutInflater.from(parent.getContext());
        view = inflaterForContentItems.inflate(R.layout.layout_item_weather_rv_1, parent, false);
        return new ForecastViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ForecastViewHolder holder, int position) {
        final ForecastItem item = list.get(position);
        // Only the first weather entry is used; an empty weather list makes get(0) throw.
        Glide.with(context).load("https://openweathermap.org/img/w/"+ item.getWeather().get(0).getIcon() +".png").into(holder.iconIv);
        // The value is in kelvin: 293.15 becomes 20.0, and Math.round shows it as "20°".
        double tempInCelsius = (item.getMain().getTemp() - 273.15);
        holder.tempTv.setText(Math.round(tempInCelsius)+"\u00B0");
        // The hour alone becomes the row label; a null from getTimeFromDtTxt reaches setText
        // unchanged.
        String timeStampStr = getTimeFromDtTxt(item.getDtTxt());
        holder.timeTv.setText(timeStampStr);
    }
    // Extracts the hour from a "date time" string such as "yyyy-MM-dd HH:mm:ss"
    private String getTimeFromDtTxt(String dtTxt) {
        // Stays null unless splitting on a space gives exactly two parts; a time part of
        // "15:00:00" yields "15".
        String hrStr = null;
        String [] parts = dtTxt.split(" ");
        if(parts.length == 2){
            String [] timeParts = parts[1].split(":");
            hrStr  = timeParts[0];
        }
        return hrStr;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    class ForecastViewHolder extends RecyclerView.ViewHolder {
        TextView timeTv;
        ImageView iconIv;
        TextView tempTv;
        ForecastViewHolder(View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.timeTv);
            iconIv = itemView.findViewById(R.id.iconIv);
            tempTv = itemView.findViewById(R.id.tempTv);
            // Runs only when a holder is created, so newly inflated rows play the scale-in
            // animation and recycled rows do not replay it.
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.item_from_scale);
            itemView.setAnimation(anim);
            anim.start();
        }
    }
}
