// Stand-in for speedviewlib's RaySpeedometer (com.github.anastr:speedviewlib, not served here): the plain gauge of
// Gauge under this name, so layouts and code can name it.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.util.AttributeSet;

public class RaySpeedometer extends Gauge {
    public RaySpeedometer(Context context) {
        super(context);
    }

    public RaySpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
