package com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Plots the last readings as one line that scrolls to the left. Zero is the middle of the view;
 * each reading is drawn value * scale pixels above it.
 */
public class GraphSingleLine extends View {
    private static final int MAX_READINGS = 100;

    private ArrayList<Integer> readings = new ArrayList<>();
    private int scale = 1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphSingleLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(3f);
    }

    public void draw(int value, int scale) {
        readings.add(value);
        if (readings.size() > MAX_READINGS) {
            readings.remove(0);
        }
        this.scale = scale;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / (float) (MAX_READINGS - 1);
        float middle = getHeight() / 2f;
        for (int i = 1; i < readings.size(); i++) {
            canvas.drawLine((i - 1) * step, middle - readings.get(i - 1) * scale,
                    i * step, middle - readings.get(i) * scale, paint);
        }
    }
}
