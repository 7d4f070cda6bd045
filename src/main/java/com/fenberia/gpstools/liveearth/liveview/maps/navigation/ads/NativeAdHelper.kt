/*
 * Loads native ads into views that the caller supplies, using either a Facebook NativeAd or an
 * AdMob UnifiedNativeAd. The priority entry point checks BillingHelper.shouldGiveAds() and the
 * AdManager.shouldShowAdmob flag, then tries one network first. If that network reports a failure,
 * its callback swaps the visibility of the two containers and starts the other network as a
 * low-priority fallback, and that fallback never falls back again. The Rv loaders each use one
 * network with no fallback. Facebook ads are drawn by inflateFbNativeAd into a LinearLayout. AdMob
 * ads are filled in by populateUnifiedNativeAdView and placed in a FrameLayout whose tag keeps the
 * ad now shown, so the next load can destroy it.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads

import com.bitapps19.gpslocationtracker.R
import com.facebook.ads.Ad
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import android.app.Activity
import android.content.Context
import android.support.v7.widget.CardView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

/**
 * Has no state of its own; every function sits in the companion object and is called as
 * NativeAdHelper.function(...), with all views passed in by the caller.
 */
class NativeAdHelper {
    companion object {
        /**
         * Entry point for the two-network flow. When shouldGiveAds() returns false it returns
         * without loading anything or touching visibility. For example, with shouldShowAdmob true,
         * AdMob goes into frameLayout first, and only an AdMob failure brings in the Facebook ad
         * in nativeAdContainer.
         */
        fun loadNativeMediationWithPriority(
            context: Activity,
            nativeAdContainer: LinearLayout,
            frameLayout: FrameLayout,
            layoutAdmobNative: LinearLayout
        )
        {
            // A new BillingHelper is built on each call; nothing is cached between loads.
            val billingHelper = BillingHelper(context)
            if (billingHelper.shouldGiveAds())
            {
                if (AdManager.shouldShowAdmob)
                {
                    loadAdmobNativeAdPriority(context, nativeAdContainer,frameLayout,layoutAdmobNative)
                }
                else
                {
                    loadFbNativeWithPriority(context, nativeAdContainer,frameLayout,layoutAdmobNative)
                }
            }
        }

        /**
         * Facebook-first path. A Facebook error hides nativeAdContainer, shows layoutAdmobNative
         * and hands off to the AdMob low-priority loader with frameLayout. A Facebook success does
         * the reverse swap and renders the ad into nativeAdContainer.
         */
        fun loadFbNativeWithPriority(context: Activity, nativeAdContainer: LinearLayout, frameLayout: FrameLayout, layoutAdmobNative: LinearLayout)
        {
            val fbNativeAd = NativeAd(context, AdManager.fb_native_id_inApp_1)
            val billingHelper = BillingHelper(context)
            // This repeats the shouldGiveAds() gate, so a direct call that skips
            // loadNativeMediationWithPriority is also gated. When the gate is false, loadAd is
            // never called and no callback will arrive.
            if (billingHelper.shouldGiveAds())
            {
                // A throw from loadAd is swallowed, so no listener callback follows and both
                // containers keep their current visibility.
                try {
                    fbNativeAd.loadAd()
                }
                catch (ignore: Exception) {

                }
                Log.e("yexxxx", "Native_yes_Visible")
            }

            // A local class, so the callbacks capture the containers, the activity and this
            // fbNativeAd instance. onAdLoaded renders that same ad object.
            class FbPriorityAdListener : NativeAdListener {
                override fun onMediaDownloaded(ad: Ad) {
                    Log.e("NATIVEADS", "onMediaDownloaded: Native ad finished downloading all assets.")
                }

                override fun onError(ad: Ad, adError: AdError) {
                    Log.e("NATIVEADS", "onError: Native ad failed to load: " + adError.errorMessage)
                    // These three lines are the fallback. The Facebook area is collapsed and the
                    // AdMob area is made visible before the AdMob request starts.
                    nativeAdContainer.visibility = View.GONE
                    layoutAdmobNative.visibility = View.VISIBLE
                    loadAdmobNativeAdLowPriority(context, frameLayout)
                }

                override fun onAdLoaded(ad: Ad) {
                    // The container is made visible and the AdMob layout is hidden before the card
                    // is added, so the Facebook ad takes the shared slot.
                    nativeAdContainer.visibility = View.VISIBLE
                    layoutAdmobNative.visibility = View.GONE
                    inflateFbNativeAd(
                        context,
                        fbNativeAd,
                        nativeAdContainer
                    )
                    Log.e("NATIVEADS", "onAdLoaded: Native ad is loaded and ready to be displayed!")
                }

                override fun onAdClicked(ad: Ad) {
                    Log.e("NATIVEADS", "onAdClicked: Native ad clicked!")

                }

                override fun onLoggingImpression(ad: Ad) {
                    Log.e("NATIVEADS", "Native ad impression logged!")
                }
            }

            fbNativeAd.setAdListener(FbPriorityAdListener())
        }

        /**
         * AdMob fallback loader, reached in this file only from the Facebook-first error path,
         * which has already passed shouldGiveAds(). It has no gate of its own and no further
         * fallback. On failure it only logs, so frameLayout keeps whatever it showed before.
         */
        fun loadAdmobNativeAdLowPriority(mContext: Context, frameLayout: FrameLayout) {
            val inflater = LayoutInflater.from(mContext)
            val builder: AdLoader.Builder =
                AdLoader.Builder(mContext, AdManager.native_admob_inApp)
            // This listener receives the ad object itself and builds its view. The AdListener
            // further down only hears load success or failure.
            class AdmobPriorityLoadedListener : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
                    // Release the ad the frame showed before, from this call or an earlier one,
                    // so only the current one holds resources.
                    (frameLayout.tag as? UnifiedNativeAd)?.destroy()
                    try {
                        // Stored on the frame before inflation, so the ad is still tracked for a
                        // later destroy() even if inflating or populating throws.
                        frameLayout.tag = unifiedNativeAd
                        // The view is inflated with a null parent and added by hand below.
                        // Attributes that depend on the root's layout params are therefore not
                        // applied by the inflater.
                        val adView = inflater
                                .inflate(R.layout.admob_native_custom_layout, null) as UnifiedNativeAdView
                        populateUnifiedNativeAdView(unifiedNativeAd, adView)
                        // Clearing the frame first keeps at most one ad view in it, which matches
                        // the single ad kept in the tag.
                        frameLayout.removeAllViews()
                        frameLayout.addView(adView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            builder.forUnifiedNativeAd(AdmobPriorityLoadedListener())
            // Video assets start muted. The options must be set on the builder before build() is
            // called further down.
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
            builder.withNativeAdOptions(adOptions)

            class AdmobLogListener : AdListener() {
                // The errorCode is not read, so every failure reason produces the same log line
                // and nothing else.
                override fun onAdFailedToLoad(errorCode: Int) {

                    Log.e("NATIVE_ADMOB", "onAdFailedToLoad: NATIVE ADMOB ----------")
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                }
            }

            val adLoader: AdLoader = builder.withAdListener(AdmobLogListener()).build()

            // A throw from loadAd is swallowed, so no listener callback follows and the frame
            // stays unchanged.
            try {
                adLoader.loadAd(AdRequest.Builder().build())
            } catch (ignore: Exception) {
            }
        }

        /**
         * AdMob-first path. Unlike the Facebook variants it does not check shouldGiveAds() itself,
         * so it relies on the caller to gate it. Its Facebook fallback performs its own check
         * before loading.
         */
        fun loadAdmobNativeAdPriority(
            mContext: Activity,
            nativeAdContainer: LinearLayout,
            frameLayout: FrameLayout,
            layoutAdmobNative: LinearLayout
        ) {
            val inflater = LayoutInflater.from(mContext)
            val builder = AdLoader.Builder(mContext, AdManager.native_admob_inApp)

            class AdmobPriorityLoadedListener : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
                    (frameLayout.tag as? UnifiedNativeAd)?.destroy()
                    try {
                        frameLayout.tag = unifiedNativeAd
                        val adView = inflater
                            .inflate(R.layout.admob_native_custom_layout, null) as UnifiedNativeAdView
                        populateUnifiedNativeAdView(unifiedNativeAd, adView)
                        frameLayout.removeAllViews()
                        frameLayout.addView(adView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // The success listener must be registered before build(). The AdLoader takes its
            // listeners from the builder as it stands at build time.
            builder.forUnifiedNativeAd(AdmobPriorityLoadedListener())
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
            builder.withNativeAdOptions(adOptions)

            class AdmobPriorityAdListener : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {

                    Log.e("DEVADMOB", "onAdFailedToLoad: NATIVE ADMOB ----------")
                    // On AdMob failure the Facebook container is made visible before
                    // loadFbNativeAdLowPriority runs. That function never sets it visible on
                    // success.
                    nativeAdContainer.visibility = View.VISIBLE
                    layoutAdmobNative.visibility = View.GONE
                    loadFbNativeAdLowPriority(mContext, nativeAdContainer)
                }

                // This callback and onUnifiedNativeAdLoaded are separate events. Here only
                // visibility changes, while the ad view itself is inserted by the loaded listener
                // above.
                override fun onAdLoaded() {
                    Log.e("DEVADMOB", "loaded: NATIVE ADMOB ----------")
                    super.onAdLoaded()
                    nativeAdContainer.visibility = View.GONE
                    layoutAdmobNative.visibility = View.VISIBLE
                }
            }

            val adLoader = builder.withAdListener(AdmobPriorityAdListener()).build()

            try {
                adLoader.loadAd(AdRequest.Builder().build())
            } catch (ignore: Exception) {
            }
        }

        /**
         * Facebook fallback for the AdMob-first path. On error it collapses nativeAdContainer. On
         * success it only inflates the card and leaves visibility as the caller set it, which is
         * VISIBLE on the path from the AdMob failure callback.
         */
        fun loadFbNativeAdLowPriority(context: Activity,  nativeAdContainer: LinearLayout) {
            val fbNativeAd = NativeAd(context, AdManager.fb_native_id_inApp_1)
            val billingHelper = BillingHelper(context)
            if (billingHelper.shouldGiveAds())
            {
                try {
                    fbNativeAd.loadAd()
                }
                catch (ignore: Exception) {

                }
                Log.e("yexxxx", "Native_yes_Visible")
            }

            class FbLowPriorityAdListener : NativeAdListener {
                override fun onMediaDownloaded(ad: Ad) {
                    Log.e("DEVFB", "onMediaDownloaded: Native ad finished downloading all assets.")
                }

                override fun onError(ad: Ad, adError: AdError) {
                    Log.e(
                        "DEVFB",
                        "onError: Native ad failed to load: " + adError.errorMessage
                    )
                    nativeAdContainer.visibility = View.GONE
                }

                override fun onAdLoaded(ad: Ad) {
                    // The ad is rendered into the container as it is now; its visibility is not
                    // changed here.
                    inflateFbNativeAd(context, fbNativeAd, nativeAdContainer)
                    Log.e(
                        "DEVFB",
                        "onAdLoaded: Native ad is loaded and ready to be displayed!"
                    )

                }

                override fun onAdClicked(ad: Ad) {
                    Log.e("DEVFB", "onAdClicked: Native ad clicked!")
                }

                override fun onLoggingImpression(ad: Ad) {
                    Log.e(
                        "DEVFB",
                        "Native ad impression logged!"
                    )
                }
            }

            fbNativeAd.setAdListener(FbLowPriorityAdListener())
        }

        /**
         * Loads a single Facebook ad with no fallback. The container is shown on success and
         * collapsed on error, and layoutAdmobNative is not involved.
         */
        fun loadRvFbNativeAd(context: Activity, nativeAdContainer: LinearLayout) {
            val fbNativeAd = NativeAd(context, AdManager.fb_native_id_inApp_1)


            val billingHelper = BillingHelper(context)
            // When shouldGiveAds() is false, loadAd is never called and the container keeps its
            // current visibility.
            if (billingHelper.shouldGiveAds())
            {
                try {
                    fbNativeAd.loadAd()
                }
                catch (e: Exception) {

                }

                Log.e("yexxxx", "Native_yes_Visible")


            }

            class FbPriorityAdListener : NativeAdListener {
                override fun onMediaDownloaded(ad: Ad) {
                    Log.e("NATIVEADS", "onMediaDownloaded: Native ad finished downloading all assets.")
                }

                override fun onError(ad: Ad, adError: AdError) {
                    Log.e("NATIVEADS", "onError: Native ad failed to load: " + adError.errorMessage)
                    // With no second network on this path, an error simply removes the ad slot
                    // from the layout.
                    nativeAdContainer.visibility = View.GONE
                }

                override fun onAdLoaded(ad: Ad) {
                    nativeAdContainer.visibility = View.VISIBLE
                    inflateFbNativeAd(
                        context,
                        fbNativeAd,
                        nativeAdContainer
                    )
                    Log.e("NATIVEADS", "onAdLoaded: Native ad is loaded and ready to be displayed!")

                }

                override fun onAdClicked(ad: Ad) {
                    Log.e("NATIVEADS", "onAdClicked: Native ad clicked!")

                }

                override fun onLoggingImpression(ad: Ad) {
                    Log.e("NATIVEADS", "Native ad impression logged!")
                }
            }

            fbNativeAd.setAdListener(FbPriorityAdListener())
        }

        /**
         * Loads a single AdMob ad into frameLayout with no fallback and no visibility changes.
         * Here the shouldGiveAds() gate comes after the loader is built, so only the request
         * itself is skipped when ads are off.
         */
        fun loadRvAdmobNative(mContext: Activity, frameLayout: FrameLayout) {
            val inflater = LayoutInflater.from(mContext)
            val builder = AdLoader.Builder(mContext, AdManager.native_admob_inApp)

            class AdmobRvLoadedListener : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
                    (frameLayout.tag as? UnifiedNativeAd)?.destroy()
                    try {
                        frameLayout.tag = unifiedNativeAd
                        val adView = inflater
                            .inflate(R.layout.admob_native_custom_layout, null) as UnifiedNativeAdView
                        populateUnifiedNativeAdView(unifiedNativeAd, adView)
                        frameLayout.removeAllViews()
                        frameLayout.addView(adView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }


            builder.forUnifiedNativeAd(AdmobRvLoadedListener())
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
            builder.withNativeAdOptions(adOptions)

            class AdmobRvAdListener : AdListener() {
                override fun onAdLoaded() {
                    Log.e("DEVADMOB", "loaded: NATIVE ADMOB ----------")
                    super.onAdLoaded()
                }

                // Failures are ignored completely here, leaving the frame as it was.
                override fun onAdFailedToLoad(errorCode: Int) {
                }
            }

            val adLoader = builder.withAdListener(AdmobRvAdListener()).build()

            val billingHelper = BillingHelper(mContext)
            if (billingHelper.shouldGiveAds())
            {
                try {
                    adLoader.loadAd(AdRequest.Builder().build())
                }
                catch (ignore: Exception) {


                }
            }


        }

        /**
         * Renders a loaded Facebook NativeAd into a card inside nativeAdContainer. The container's
         * existing children are not removed, so each call appends another card after them.
         */
        fun inflateFbNativeAd(
            mContext: Context,
            nativeAd: NativeAd,
            nativeAdContainer: LinearLayout
        ) {
            // This detaches the ad from any views it was registered with before, so
            // registerViewForInteraction at the end binds it to the new card only.
            nativeAd.unregisterView()

            val inflater = LayoutInflater.from(mContext)
            // Inflate the Ad view.
            val adView = inflater.inflate(
                R.layout.fb_native_custom_layout,
                nativeAdContainer,
                false
            ) as CardView
            // The card is inflated with attachToRoot false, so it takes its layout params from the
            // container, and is then added explicitly at the end.
            nativeAdContainer.addView(adView)


            // Add the AdChoices icon
            val adChoicesContainer = adView.findViewById<LinearLayout>(R.id.adChoicesContainer)
            val adChoicesView =
                AdChoicesView(mContext, nativeAd, true)
            // Index 0 puts the AdChoices view before any other child of adChoicesContainer.
            adChoicesContainer.addView(adChoicesView, 0)

            // Create native UI using the ad metadata.
            val adIconView = adView.findViewById<AdIconView>(R.id.adIconView)
            val nativeAdTitle = adView.findViewById<TextView>(R.id.tvAdTitle)
            val nativeAdMedia = adView.findViewById<MediaView>(R.id.mediaView)
            val nativeAdBody = adView.findViewById<TextView>(R.id.tvAdBody)
            val sponsoredLabel = adView.findViewById<TextView>(R.id.sponsored_label)
            val nativeAdCallToAction = adView.findViewById<Button>(R.id.btnCTA)

            // Set the Text.
            nativeAdTitle.text = nativeAd.advertiserName
            nativeAdBody.text = nativeAd.adBodyText
            // INVISIBLE keeps the button's space in the card. Its text is still set on the next
            // line even when the button is hidden.
            nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            nativeAdCallToAction.text = nativeAd.adCallToAction
            sponsoredLabel.text = nativeAd.sponsoredTranslation

            // Register the Title and CTA button to listen for clicks.
            val clickableViews: MutableList<View> =
                ArrayList()
            // Only the title and the button are in the clickable list. The media view and the icon
            // are passed to registerViewForInteraction as separate arguments.
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)
            nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                adIconView,
                clickableViews
            )
        }
            /**
             * Binds each asset view of the inflated AdMob layout by id, fills it from the ad, and
             * hides assets the ad lacks, then hands the ad to the view. Missing assets become
             * INVISIBLE and keep their space, except the icon, which becomes GONE and collapses.
             */
            fun populateUnifiedNativeAdView(
                ad: UnifiedNativeAd,
                view: UnifiedNativeAdView
            ) {
                Log.e("NATIVE_ADMOB", "populateUnifiedNativeAdView: true")
                // Set the media view.
                val mediaView = view.findViewById<com.google.android.gms.ads.formats.MediaView>(
                    R.id.ad_media
                )
                // The media view is only assigned here. The SDK fills it with the ad's image or
                // video once setNativeAd is called below.
                view.mediaView = mediaView
                // Set other ad assets.
                view.headlineView = view.findViewById(R.id.ad_headline)
                view.bodyView = view.findViewById(R.id.ad_body)
                view.callToActionView = view.findViewById(R.id.ad_call_to_action)
                view.iconView = view.findViewById(R.id.ad_app_icon)
                view.priceView = view.findViewById(R.id.ad_price)
                view.starRatingView = view.findViewById(R.id.ad_stars)
                view.storeView = view.findViewById(R.id.ad_store)
                view.advertiserView = view.findViewById(R.id.ad_advertiser)
                // The headline is guaranteed to be in every UnifiedNativeAd.
                (view.headlineView as TextView).text = ad.headline
                // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
                // check before trying to display them.
                if (ad.body == null) {
                    // Because INVISIBLE is used rather than GONE, the card's layout stays the same
                    // size whether or not the ad has body text.
                    view.bodyView.visibility = View.INVISIBLE
                } else {
                    view.bodyView.visibility = View.VISIBLE
                    (view.bodyView as TextView).text = ad.body
                }
                if (ad.callToAction == null) {
                    view.callToActionView.visibility = View.INVISIBLE
                } else {
                    view.callToActionView.visibility = View.VISIBLE
                    (view.callToActionView as TextView).text = ad.callToAction
                }
                if (ad.icon == null) {
                    view.iconView.visibility = View.GONE
                } else {
                    (view.iconView as ImageView).setImageDrawable(
                        ad.icon.drawable
                    )
                    view.iconView.visibility = View.VISIBLE
                }
                if (ad.price == null) {
                    view.priceView.visibility = View.INVISIBLE
                } else {
                    view.priceView.visibility = View.VISIBLE
                    (view.priceView as TextView).text = ad.price
                }
                if (ad.store == null) {
                    view.storeView.visibility = View.INVISIBLE
                } else {
                    view.storeView.visibility = View.VISIBLE
                    (view.storeView as TextView).text = ad.store
                }
                if (ad.starRating == null) {
                    view.starRatingView.visibility = View.INVISIBLE
                } else {
                    (view.starRatingView as RatingBar).rating =
                        ad.starRating!!.toFloat()
                    view.starRatingView.visibility = View.VISIBLE
                }
                if (ad.advertiser == null) {
                    view.advertiserView.visibility = View.INVISIBLE
                } else {
                    (view.advertiserView as TextView).text = ad.advertiser
                    view.advertiserView.visibility = View.VISIBLE
                }
                // This method tells the Google Mobile Ads SDK that you have finished populating your
                // native ad view with this native ad.
                view.setNativeAd(ad)
                // Get the video controller for the ad.
                val vc: VideoController = ad.videoController
                // The callbacks object overrides nothing, so video lifecycle events are accepted
                // without any action in this code.
                if (vc.hasVideoContent()) {
                    // Create a new VideoLifecycleCallbacks object and pass it to the VideoController.
                    vc.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {})
                }
            }
    }
}
