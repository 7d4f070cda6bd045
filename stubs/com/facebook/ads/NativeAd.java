// Stand-in for the Facebook Audience Network SDK (not served here): a native ad that never loads;
// each load reports NO_FILL to the listener later, on the main thread, so it has no assets.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // The listener is read when the reply arrives: the app sets it after loadAd.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
    }

    public void unregisterView() {
    }
}
