// Stand-in for the Facebook Audience Network SDK (not served here): a plain view for the AdChoices icon.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
