/*
 * Shows a dialog with a vertical list of colors and reports the tapped color to the
 * ColorSelectListener given to the constructor. The dialog passes itself to ColorAdapter as the
 * ColorItemListener. A click therefore flows from the adapter into itemClicked and out to the
 * callback, after which the dialog closes. The back button closes it without reporting anything.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import com.bitapps19.gpslocationtracker.R;
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.adapters.ColorAdapter;
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.ColorItemListener;
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.ColorSelectListener;
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.ColorItem;
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MenuItemsProvider;

import java.util.ArrayList;

public class ColorPickerDialog extends Dialog implements ColorItemListener {
    private Context context;
    private ColorSelectListener callback;

    public ColorPickerDialog(Context context, ColorSelectListener callback) {
        super(context);
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal must be requested before setContentView, because Android rejects it once
        // content exists. The transparent drawable replaces the default window background so only
        // the layout's own views show.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.layout_dialog_color_chooser);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissIt();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The list is fetched from MenuItemsProvider each time the dialog is created, and the
        // adapter gets this dialog as its click listener.
        ArrayList<ColorItem> colorsList = MenuItemsProvider.getColorsList(context);
        ColorAdapter adapter = new ColorAdapter(context, colorsList, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Any exception thrown while dismissing is printed and swallowed, so callers carry on
     * normally.
     */
    private void dismissIt() {
        try {
            this.dismiss();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void itemClicked(int color) {
        callback.setThisColor(color);
        dismissIt();
    }
}
