/*
 * Shows selectable colors as animated avatar circles with names. Each bind resets the avatar and
 * styles its highlight ring. A tap starts the ring animation and, two seconds later, hands the
 * color's id to the ColorItemListener.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bitapps19.gpslocationtracker.R;
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.ColorItemListener;
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.ColorItem;

import java.util.ArrayList;

import xyz.schwaab.avvylib.AvatarView;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    private ArrayList<ColorItem> list;
    private Context context;
    private ColorItemListener callback;
    public ColorAdapter(Context context, ArrayList<ColorItem> list, ColorItemListener callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
    }
    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflaterForContentItems = LayoutInflater.from(parent.getContext());
        view = inflaterForContentItems.inflate(R.layout.layout_item_color_dialog, parent, false);
        return new ColorViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ColorViewHolder colorsViewHodler, int position) {
        final ColorItem colorModel = list.get(position);
        // colorId is used as the image resource here, as the avatar background color below, and as
        // the value reported on click.
        colorsViewHodler.colorIv.setImageResource(colorModel.colorId);
        // Stops any animation left over from an earlier tap, since recycled holders keep their
        // AvatarView state.
        colorsViewHodler.colorIv.setAnimating(false);
        colorsViewHodler.colorIv.setAvatarBackgroundColor(colorModel.colorId);
        colorsViewHodler.colorIv.setHighlightBorderColor(context.getResources().getColor(R.color.colorPrimary));
        colorsViewHodler.colorIv.setHighlightBorderColorEnd(Color.CYAN);
        colorsViewHodler.colorIv.setNumberOfArches(8);
        colorsViewHodler.colorIv.setTotalArchesDegreeArea(90);
        colorsViewHodler.colorTv.setText(colorModel.colorName);
        colorsViewHodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation runs during the delay as visible feedback. Each tap posts its own
                // callback, so repeated taps report the color repeatedly.
                colorsViewHodler.colorIv.setAnimating(true);
                // Created on the thread handling the click, the main thread, so run executes there
                // after 2000 ms. The runnable holds colorModel, so it reports that color even if
                // the row was rebound meanwhile.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.itemClicked(colorModel.colorId);
                    }
                },2000);
            }
        });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {
        AvatarView colorIv;
        TextView colorTv;
        ColorViewHolder(View itemView) {
            super(itemView);
            colorIv = itemView.findViewById(R.id.colorIv);
            colorTv = itemView.findViewById(R.id.colorTv);
        }
    }
}
