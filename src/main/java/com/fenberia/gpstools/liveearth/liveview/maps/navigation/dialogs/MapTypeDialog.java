/*
 * Shows three map-type choices, each as an image and a label, and sends an int type to a
 * MapTypeListener: 0 for the mapType views, 1 for satellite and 2 for terrain. Both views of a
 * choice share one onClick branch. A choice starts its AvatarView animating, reports at once, and
 * then closes the dialog after a delay. The back button closes the dialog immediately without
 * reporting. The three AvatarView fields are kept so onClick can reach them after initViews
 * assigns them.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bitapps19.gpslocationtracker.R;
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.MapTypeListener;

import xyz.schwaab.avvylib.AvatarView;

public class MapTypeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private MapTypeListener callback;

    private AvatarView mapTypeIv, satelliteIv, terrainIv;

    public MapTypeDialog(Context context, MapTypeListener callback) {
        super(context);
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, or Android throws. The transparent
        // drawable replaces the default window background.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.layout_dialog_map_types);
        initViews();
    }

    private void initViews() {
        ImageView backBtn = findViewById(R.id.backBtn);
        mapTypeIv = findViewById(R.id.mapTypeIv);
        TextView mapTypeTv = findViewById(R.id.mapTypeTv);
        satelliteIv = findViewById(R.id.satelliteIv);
        TextView satelliteTv = findViewById(R.id.satelliteTv);
        terrainIv = findViewById(R.id.terrainIv);
        TextView terrainTv = findViewById(R.id.terrainTv);
        backBtn.setOnClickListener(this);
        mapTypeIv.setOnClickListener(this);
        mapTypeTv.setOnClickListener(this);
        satelliteIv.setOnClickListener(this);
        satelliteTv.setOnClickListener(this);
        terrainIv.setOnClickListener(this);
        terrainTv.setOnClickListener(this);

        // Each avatar is configured the same way and starts still, with seven arches over 90
        // degrees shading from the primary color to cyan. Only the tapped avatar is switched to
        // animating in onClick.
        mapTypeIv.setAnimating(false);
        mapTypeIv.setHighlightBorderColor(context.getResources().getColor(R.color.colorPrimary));
        mapTypeIv.setHighlightBorderColorEnd(Color.CYAN);
        mapTypeIv.setNumberOfArches(7);
        mapTypeIv.setTotalArchesDegreeArea(90f);

        satelliteIv.setAnimating(false);
        satelliteIv.setHighlightBorderColor(context.getResources().getColor(R.color.colorPrimary));
        satelliteIv.setHighlightBorderColorEnd(Color.CYAN);
        satelliteIv.setNumberOfArches(7);
        satelliteIv.setTotalArchesDegreeArea(90f);

        terrainIv.setAnimating(false);
        terrainIv.setHighlightBorderColor(context.getResources().getColor(R.color.colorPrimary));
        terrainIv.setHighlightBorderColorEnd(Color.CYAN);
        terrainIv.setNumberOfArches(7);
        terrainIv.setTotalArchesDegreeArea(90f);
    }

    @Override
    public void onClick(View v) {
        // Views with any other id match no case and do nothing.
        switch (v.getId()) {
            case R.id.backBtn:
                dismissIt();
                break;

            case R.id.mapTypeIv:
            case R.id.mapTypeTv:
                mapTypeIv.setAnimating(true);
                // The type is sent before the delayed dismissal, so the listener reacts while the
                // dialog is still visible. Tapping again within the delay sends the type again and
                // schedules another dismissal.
                callback.setThisType(0);
                dismissItWithDelay();
                break;

            case R.id.satelliteIv:
            case R.id.satelliteTv:
                satelliteIv.setAnimating(true);
                callback.setThisType(1);
                dismissItWithDelay();
                break;

            case R.id.terrainIv:
            case R.id.terrainTv:
                terrainIv.setAnimating(true);
                callback.setThisType(2);
                dismissItWithDelay();
                break;
        }
    }

    private void dismissIt() {
        try {
            this.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The no-arg Handler posts to the looper of the calling thread, here the one running onClick,
     * and the 2500 ms wait leaves the animation time to play. The try covers only the posting, not
     * the later dismiss call.
     */
    private void dismissItWithDelay() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                   dismiss();
                }
            }, 2500);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
