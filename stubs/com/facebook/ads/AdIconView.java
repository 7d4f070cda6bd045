// Stand-in for the Facebook Audience Network SDK (not served here): a plain view where the ad icon would show.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdIconView extends FrameLayout {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
