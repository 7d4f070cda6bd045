// Stand-in for speedviewlib's TubeSpeedometer (com.github.anastr:speedviewlib, not served here): the plain gauge of
// Gauge under this name, so layouts and code can name it.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.util.AttributeSet;

public class TubeSpeedometer extends Gauge {
    public TubeSpeedometer(Context context) {
        super(context);
    }

    public TubeSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
