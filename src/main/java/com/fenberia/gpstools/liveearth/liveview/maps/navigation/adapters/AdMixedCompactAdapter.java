/*
 * Lists AdMixedItem entries in a RecyclerView with a blank row at position 0 and a native ad row
 * at every multiple of 4, leaving three items between ads. getItemViewType and onCreateViewHolder
 * choose and inflate the row kind, and onBindViewHolder turns content positions into list indices.
 * getItemCount sizes the list with the same spacing, and ad holders alternate networks through a
 * flag kept across calls.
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

public class AdMixedCompactAdapter extends RecyclerView.Adapter<AdMixedCompactAdapter.AdMixedCompactViewHolder> {
    private ArrayList<AdMixedItem> list;
    private Context context;
    private ItemClickListener callback;
    private int AD_TYPE = 0;
    private int CONTENT_TYPE = 1;
    private int EMPTY_TYPE = 2;
    /**
     * Toggled on each ad holder created, so successive ad holders alternate between the Fb and
     * AdMob native layouts regardless of position.
     */
    private boolean shouldShowFb = true;
    public AdMixedCompactAdapter(ArrayList<AdMixedItem> list, Context context, ItemClickListener callback) {
        this.list = list;
        this.context = context;
        this.callback = callback;
    }
    @Override
    public AdMixedCompactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
                // The cast needs an Activity context and a LinearLayout root here, and a
                // FrameLayout root in the other branch.
                NativeAdHelper.Companion.loadRvFbNativeAd((Activity) context, (LinearLayout) view);
                shouldShowFb = false;
            }else{
                LayoutInflater inflaterForContentItems = LayoutInflater.from(parent.getContext());
                view = inflaterForContentItems.inflate(R.layout.layout_admob_native_recyclerview, parent, false);
                NativeAdHelper.Companion.loadRvAdmobNative((Activity)context, (FrameLayout) view);
                shouldShowFb = true;
            }
        }
        return new AdMixedCompactViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final AdMixedCompactViewHolder holder, int position) {
        // Header and ad rows have no list data, so binding stops here and their views keep what
        // the layout or ad loader put in them.
        if(position == 0){
            return;
        }else if((position % 4) == 0){
            //ad
            return;
        }
        // Subtracts the header and earlier ads using integer division. Position 3 gives 3 - (0 +
        // 1) = 2, position 5 gives 5 - (1 + 1) = 3 and position 7 gives 7 - 2 = 5, skipping the ad
        // at 4.
        int newPos = position - Math.round(position / 4 + 1);
        final int finalPos = newPos;
        final AdMixedItem item = list.get(newPos);
        Glide.with(context).load(item.itemIcon).into(holder.imageView);
        holder.textView.setText(item.itemName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the list index, not the adapter position.
                callback.onItemClicked(finalPos);
            }
        });
    }
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return EMPTY_TYPE;
        }else if((position % 4) == 0){
            //ad
            return AD_TYPE;
        }
        return CONTENT_TYPE;
    }
    @Override
    public int getItemCount() {
        int itemCount = list.size();
        // One header plus one ad per three items: 6 items give 6 + 2 + 1 = 9 rows (0 to 8), with
        // ads at 4 and 8 and the sixth item at 7.
        return  itemCount + Math.round(itemCount / 3 + 1);
    }
    class AdMixedCompactViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        AdMixedCompactViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textView);
        }
    }
}
