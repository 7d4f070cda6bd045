/*
 * Lists AdMixedItem entries in a RecyclerView with a blank row at position 0 and a native ad row
 * at every multiple of 9, so adapter positions and list indices differ. getItemViewType picks the
 * row kind from the position, and onCreateViewHolder inflates the matching layout and starts any
 * ad load. onBindViewHolder maps content positions back to list indices before loading icon and
 * name, and getItemCount has to use the same spacing.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bitapps19.gpslocationtracker.R;
import com.bumptech.glide.Glide;
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.NativeAdHelper;
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.ItemClickListener;
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.AdMixedItem;

import java.util.ArrayList;

public class AdMixedAdapter extends RecyclerView.Adapter<AdMixedAdapter.AdMixedViewHolder> {
    private ArrayList<AdMixedItem> list;
    private Context context;
    private ItemClickListener callback;
    private int AD_TYPE = 0;
    private int CONTENT_TYPE = 1;
    private int EMPTY_TYPE = 2;
    /**
     * Flipped each time an ad holder is created, so ad rows alternate between the Fb and AdMob
     * layouts. It follows holder creation, not position, so a recycled ad holder keeps the ad it
     * was built with.
     */
    private boolean shouldShowFb = true;
    public AdMixedAdapter(ArrayList<AdMixedItem> list, Context context, ItemClickListener callback) {
        this.list = list;
        this.context = context;
        this.callback = callback;
    }
    @Override
    public AdMixedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if(viewType == EMPTY_TYPE){
            LayoutInflater inflaterForContentItems = LayoutInflater.from(parent.getContext());
            view = inflaterForContentItems.inflate(R.layout.layout_item_empty, parent, false);
        }else if (viewType == CONTENT_TYPE) {
            LayoutInflater inflaterForContentItems = LayoutInflater.from(parent.getContext());
            view = inflaterForContentItems.inflate(R.layout.layout_item_main_rv, parent, false);
        }else if(viewType == AD_TYPE){
            if(shouldShowFb) {
                LayoutInflater inflaterForContentItems = LayoutInflater.from(parent.getContext());
                view = inflaterForContentItems.inflate(R.layout.layout_fb_native_recyclerview, parent, false);
                // Needs the context to be an Activity and this layout's root to be a LinearLayout
                // (a FrameLayout in the AdMob branch), or the cast throws ClassCastException.
                NativeAdHelper.Companion.loadRvFbNativeAd((Activity) context, (LinearLayout) view);
                shouldShowFb = false;
            }else{
                LayoutInflater inflaterForContentItems = LayoutInflater.from(parent.getContext());
                view = inflaterForContentItems.inflate(R.layout.layout_admob_native_recyclerview, parent, false);
                NativeAdHelper.Companion.loadRvAdmobNative((Activity)context, (FrameLayout) view);
                shouldShowFb = true;
            }
        }
        return new AdMixedViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final AdMixedViewHolder holder, int position) {
        // Header and ad rows are left as inflated; nothing from the list is bound to them.
        if(position == 0){
            return;
        }else if((position % 9) == 0){
            //ad
            return;
        }
        // Removes the header and the ads before this position; integer division runs first, so
        // Math.round changes nothing. Position 8 gives 8 - (0 + 1) = 7 and position 10 gives 10 -
        // (1 + 1) = 8, skipping the ad at 9.
        int newPos = position - Math.round(position / 9 + 1);
        final int finalPos = newPos;
        final AdMixedItem item = list.get(newPos);
        Glide.with(context).load(item.itemIcon).into(holder.imageView);
        holder.textView.setText(item.itemName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the list index, not the adapter position, so the listener can read the
                // same list directly.
                callback.onItemClicked(finalPos);
            }
        });
    }
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return EMPTY_TYPE;
        }else if((position % 9) == 0){
            //ad
            return AD_TYPE;
        }
        return CONTENT_TYPE;
    }
    @Override
    public int getItemCount() {
        int itemCount = list.size();
        // One header row plus one ad per eight items: 16 items give 16 + 2 + 1 = 19 rows, with ads
        // at 9 and 18 and the last item at 17.
        return  itemCount + Math.round(itemCount / 8 + 1);
    }
    class AdMixedViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        AdMixedViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textView);
        }
    }
}
