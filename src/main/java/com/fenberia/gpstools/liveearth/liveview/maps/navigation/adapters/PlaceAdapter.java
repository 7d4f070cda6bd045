/*
 * Lists StreetView places with image and name, with a blank row at position 0 and a native ad row
 * at every multiple of 5. getItemViewType picks the row kind, onCreateViewHolder inflates it and
 * starts the ad load, and onBindViewHolder maps content positions to list indices before binding.
 * The ad network for each new ad holder is read from the shared AdManager.shouldShowAdmob flag.
 * Taps pass the chosen StreetView to the DetailsListener.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bitapps19.gpslocationtracker.R;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.NativeAdHelper;
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager;
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.DetailsListener;
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.StreetView;

import java.util.ArrayList;

public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder> {
    private ArrayList<StreetView> list;
    private Context context;
    private DetailsListener callback;
    private int AD_TYPE = 0;
    private int CONTENT_TYPE = 1;
    private int EMPTY_TYPE = 2;
    public PlaceAdapter(ArrayList<StreetView> list, Context context, DetailsListener callback) {
        this.list = list;
        this.context = context;
        this.callback = callback;
    }
    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if(viewType == EMPTY_TYPE){
            LayoutInflater inflaterForContentItems = LayoutInflater.from(parent.getContext());
            view = inflaterForContentItems.inflate(R.layout.layout_item_empty, parent, false);
        }else if (viewType == CONTENT_TYPE) {
            LayoutInflater inflaterForContentItems = LayoutInflater.from(parent.getContext());
            view = inflaterForContentItems.inflate(R.layout.layout_item_street_view, parent, false);
        }else if(viewType == AD_TYPE){
            // Read each time an ad holder is created, so a change to this shared flag affects only
            // ad rows inflated later.
            if (AdManager.shouldShowAdmob) {
                LayoutInflater inflaterForContentItems = LayoutInflater.from(parent.getContext());
                view = inflaterForContentItems.inflate(R.layout.layout_admob_native_recyclerview, parent, false);
                // Needs an Activity context and a FrameLayout root here, and a LinearLayout root
                // in the Fb branch, or the cast fails.
                NativeAdHelper.Companion.loadRvAdmobNative((Activity)context, (FrameLayout) view);
            } else {
                LayoutInflater inflaterForContentItems = LayoutInflater.from(parent.getContext());
                view = inflaterForContentItems.inflate(R.layout.layout_fb_native_recyclerview, parent, false);
                NativeAdHelper.Companion.loadRvFbNativeAd((Activity)context, (LinearLayout) view);
            }
        }
        return new PlaceViewHolder(view);
    }
    @Override
    public void onBindViewHolder(PlaceViewHolder holder, int position) {
        // Header and ad rows have no list data to bind.
        if(position == 0){
            return;
        }else if((position % 5) == 0){
            //ad
            return;
        }
        // Integer division removes the header and earlier ads: position 4 gives 4 - (0 + 1) = 3
        // and position 6 gives 6 - (1 + 1) = 4, skipping the ad at 5.
        int newPos = position - Math.round(position / 5 + 1);
        final StreetView item = list.get(newPos);
        Glide.with(context).load(item.placeUrl).into(holder.imageView);
        holder.textView.setText(item.placeName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the StreetView object itself rather than an index.
                callback.openDetails(item);
            }
        });
    }
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return EMPTY_TYPE;
        }else if((position % 5) == 0){
            //ad
            return AD_TYPE;
        }
        return CONTENT_TYPE;
    }
    @Override
    public int getItemCount() {
        int itemCount = list.size();
        // One header plus one ad per four items: 8 items give 8 + 2 + 1 = 11 rows, with ads at 5
        // and 10 and the last item at 9.
        return  itemCount + Math.round(itemCount / 4 + 1);
    }
    class PlaceViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imageView;
        TextView textView;
        PlaceViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textView);
        }
    }
}
