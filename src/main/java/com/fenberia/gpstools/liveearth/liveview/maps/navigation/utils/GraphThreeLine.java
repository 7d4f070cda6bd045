package com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Plots the last x, y and z readings as three lines (red, green, blue) that scroll to the left.
 * Zero is the middle of the view; each reading is drawn value * scale pixels above it.
 */
public class GraphThreeLine extends View {
    private static final int MAX_READINGS = 100;

    private ArrayList<int[]> readings = new ArrayList<>();
    private int scale = 1;
    private Paint[] paints = new Paint[3];

    public GraphThreeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            paints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            paints[i].setColor(colors[i]);
            paints[i].setStrokeWidth(3f);
        }
    }

    public void draw(int x, int y, int z, int scale) {
        readings.add(new int[]{x, y, z});
        if (readings.size() > MAX_READINGS) {
            readings.remove(0);
        }
        this.scale = scale;
        invalidate();
    }

    /**
     * Drops every reading, so the graph starts empty.
     */
    public void restart() {
        readings.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / (float) (MAX_READINGS - 1);
        float middle = getHeight() / 2f;
        for (int i = 1; i < readings.size(); i++) {
            for (int axis = 0; axis < 3; axis++) {
                canvas.drawLine((i - 1) * step, middle - readings.get(i - 1)[axis] * scale,
                        i * step, middle - readings.get(i)[axis] * scale, paints[axis]);
            }
        }
    }
}
