package com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads

import android.content.Context
import android.widget.LinearLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

class AdManager {
    companion object {
        /**
         * Ad unit ids. These defaults are placeholders; SplashActivity replaces them with the
         * remote settings.
         */
        var appid_admob_inApp: String? = ""
        var banner_admob_inApp: String? = ""
        var interstitial_admob_inApp: String? = ""
        var native_admob_inApp: String? = ""
        var fb_banner_id_inApp_1: String? = ""
        var fb_interstitial_id_inApp_1: String? = ""
        var fb_native_id_inApp_1: String? = ""

        /**
         * Which network is asked first. A static field, since Java adapters read it directly.
         */
        @JvmField
        var shouldShowAdmob = true
        var haveGotSnapshot = false
        var ad_click_value_key_var = 0.0
        var ad_impression_value_key_var = 0.0
        var percentage = 0f

        /**
         * Loads an AdMob interstitial. If it fails, the given Facebook ad is loaded instead. The
         * AdMob ad is returned either way.
         */
        fun loadAdMobInterstitialAd(context: Context, fbAd: com.facebook.ads.InterstitialAd?): InterstitialAd {
            val admobAd = InterstitialAd(context)
            admobAd.setAdUnitId(interstitial_admob_inApp)
            admobAd.setAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    fbAd?.loadAd()
                }
            })
            admobAd.loadAd(AdRequest.Builder().build())
            return admobAd
        }

        /**
         * Loads a Facebook interstitial. If it fails, the given AdMob ad (its unit id already
         * set) is loaded instead. The Facebook ad is returned either way.
         */
        fun loadFbInterstitialAd(context: Context, admobAd: InterstitialAd?): com.facebook.ads.InterstitialAd {
            val fbAd = com.facebook.ads.InterstitialAd(context, fb_interstitial_id_inApp_1)
            fbAd.setAdListener(object : InterstitialAdListener {
                override fun onError(ad: Ad, adError: AdError) {
                    admobAd?.loadAd(AdRequest.Builder().build())
                }

                override fun onInterstitialDisplayed(ad: Ad) {}
                override fun onInterstitialDismissed(ad: Ad) {}
                override fun onAdLoaded(ad: Ad) {}
                override fun onAdClicked(ad: Ad) {}
                override fun onLoggingImpression(ad: Ad) {}
            })
            fbAd.loadAd()
            return fbAd
        }

        /**
         * Puts the preferred network's banner into the container and loads it. If it fails, the
         * other banner takes its place and is loaded.
         */
        fun loadBannerForMainMediation(container: LinearLayout, admobView: AdView, fbView: com.facebook.ads.AdView) {
            if (shouldShowAdmob) {
                container.addView(admobView)
                admobView.setAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(errorCode: Int) {
                        container.removeView(admobView)
                        container.addView(fbView)
                        fbView.loadAd()
                    }
                })
                admobView.loadAd(AdRequest.Builder().build())
            } else {
                container.addView(fbView)
                fbView.setAdListener(object : com.facebook.ads.AdListener {
                    override fun onError(ad: Ad, adError: AdError) {
                        container.removeView(fbView)
                        container.addView(admobView)
                        admobView.loadAd(AdRequest.Builder().build())
                    }

                    override fun onAdLoaded(ad: Ad) {}
                    override fun onAdClicked(ad: Ad) {}
                    override fun onLoggingImpression(ad: Ad) {}
                })
                fbView.loadAd()
            }
        }
    }
}
