// Stand-in for the Facebook Audience Network SDK (not served here): a plain banner view that never
// fills; each load reports NO_FILL to the listener later, on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // The listener is read when the reply arrives, so it may be set after loadAd.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }
}
