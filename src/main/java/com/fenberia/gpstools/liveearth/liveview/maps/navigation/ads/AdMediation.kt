/*
 * Lets a screen show an interstitial before it moves on. Each public entry wraps its navigation in
 * a lambda and passes it to showThen. showThen picks an ad that is already loaded, attaches a
 * close listener that runs the lambda, and only then shows the ad. The ads come from the caller,
 * which loaded them earlier through AdManager. If no ad is ready, the user moves on at once
 * instead of waiting.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads

import android.app.Activity
import android.content.Intent
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd

class AdMediation {
    companion object {
        /**
         * Shows whichever interstitial is loaded and runs next once it is closed. With neither
         * loaded (or either null), next runs at once.
         */
        private fun showThen(admobAd: InterstitialAd?, fbAd: com.facebook.ads.InterstitialAd?, next: () -> Unit) {
            // AdMob is checked first, so when both ads are loaded only the AdMob one is shown.
            if (admobAd != null && admobAd.isLoaded()) {
                // The listener is attached before show() so the close event that runs next is not
                // missed.
                admobAd.setAdListener(object : AdListener() {
                    override fun onAdClosed() {
                        next()
                    }
                })
                admobAd.show()
            } else if (fbAd != null && fbAd.isAdLoaded()) {
                // For Facebook, dismissal is the close event; the other callbacks are required by
                // the interface and do nothing here.
                fbAd.setAdListener(object : InterstitialAdListener {
                    override fun onInterstitialDismissed(ad: Ad) {
                        next()
                    }

                    override fun onInterstitialDisplayed(ad: Ad) {}
                    override fun onError(ad: Ad, adError: AdError) {}
                    override fun onAdLoaded(ad: Ad) {}
                    override fun onAdClicked(ad: Ad) {}
                    override fun onLoggingImpression(ad: Ad) {}
                })
                fbAd.show()
            } else {
                next()
            }
        }

        /**
         * The current activity is left running under the started one, unlike
         * mediationOnBackPressed.
         */
        fun mediationBeforeClick(activity: Activity, admobAd: InterstitialAd?, fbAd: com.facebook.ads.InterstitialAd?, intent: Intent) {
            showThen(admobAd, fbAd) { activity.startActivity(intent) }
        }

        /**
         * As mediationBeforeClick, then the activity finishes.
         */
        fun mediationOnBackPressed(activity: Activity, admobAd: InterstitialAd?, fbAd: com.facebook.ads.InterstitialAd?, intent: Intent) {
            showThen(admobAd, fbAd) {
                activity.startActivity(intent)
                activity.finish()
            }
        }

        /**
         * The splash's AdMob interstitial, then the intent; the splash finishes.
         */
        fun adMobForSplash(activity: Activity, admobAd: InterstitialAd?, intent: Intent) {
            // A null Facebook ad means only the AdMob ad is considered; if it is not loaded yet,
            // the splash moves on at once.
            showThen(admobAd, null) {
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
