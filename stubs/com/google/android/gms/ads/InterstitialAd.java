// Stand-in for the Google Mobile Ads SDK (not served here): an interstitial that never loads;
// each load reports "no fill" (code 3) to the listener later, on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // The listener is read when the reply arrives: SplashActivity sets it after loadAd.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(3);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void show() {
    }
}
