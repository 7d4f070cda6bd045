// Stand-in for the Facebook Audience Network SDK (not served here): an interstitial that never
// loads; each load reports NO_FILL to the listener later, on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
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

    public boolean isAdLoaded() {
        return false;
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public boolean show() {
        return false;
    }
}
