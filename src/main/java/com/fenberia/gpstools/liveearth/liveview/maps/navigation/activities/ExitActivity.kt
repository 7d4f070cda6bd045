/*
 * Shows an exit prompt that can close the whole task, send the user back to MainActivity, or react
 * to a star rating. The activity is its own click listener and its own rating listener, and
 * initViews wires both. Banner and native ads are requested only when BillingHelper allows ads.
 * Their unit ids come from AdManager's shared fields, which SplashActivity's ConfigListener may
 * already have filled from Firebase.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.CardView
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.Toast

import com.bitapps19.gpslocationtracker.R
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.NavigationIds
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.NativeAdHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.AppActions
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper

class ExitActivity : AppCompatActivity(),View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exit)

        initViews()
        // The views are wired before any ad call, so the screen responds even if the ad loads are
        // slow or skipped.
        initBannerAds()
        initNativeAds()
    }

    private fun initViews() {

        findViewById<CardView>(NavigationIds.ViewIds.cvExit).setOnClickListener(this)
        findViewById<CardView>(NavigationIds.ViewIds.cvNo).setOnClickListener(this)
        findViewById<RatingBar>(NavigationIds.ViewIds.ratingBar).onRatingBarChangeListener = this


    }

    private fun initBannerAds() {
        val ctx = this
        val billingHelper = BillingHelper(ctx)
        val adContainer = findViewById<LinearLayout>(R.id.adContainer)
        // Both banner views are always built. AdManager receives the container and both candidates
        // and decides how to use them.
        val admobPremiumView = AdView(ctx).apply {
            adUnitId = AdManager.banner_admob_inApp
            adSize = AdSize.BANNER
        }
        val fbPremiumView = com.facebook.ads.AdView(
            ctx, AdManager.fb_banner_id_inApp_1,
            com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )
        // If BillingHelper withholds ads, the built views are never attached and the container
        // stays as the layout left it.
        if (billingHelper.shouldGiveAds()) {
            AdManager.loadBannerForMainMediation(adContainer, admobPremiumView, fbPremiumView)
        }
    }

    /**
     * Passes the Facebook container, the placeholder frame and the AdMob container to
     * NativeAdHelper, which chooses between them by its own priority.
     */
    private fun initNativeAds() {
        val billingHelper = BillingHelper(this)

        val fbPremiumNativeContainer =
            findViewById<LinearLayout>(R.id.native_ad_container)
        val admobPremiumNativeContainer =
            findViewById<LinearLayout>(R.id.layoutAdmobNative)

        val placeholder =
            findViewById<FrameLayout>(R.id.fl_adplaceholder)

        if (billingHelper.shouldGiveAds()) {
            NativeAdHelper.loadNativeMediationWithPriority(
                this,
                fbPremiumNativeContainer,
                placeholder,
                admobPremiumNativeContainer
            )
        }


    }

    override fun onClick(view: View?) {
        // A null view matches no branch, so nothing happens.
        when(view?.id){
            R.id.cvExit->{
                // finish ends this screen, and finishAffinity also ends every activity beneath it
                // in the task that shares its affinity. The app then closes instead of returning
                // to an earlier screen.
                finish()
                finishAffinity()
            }
            R.id.cvNo->{

               moveToMain()

            }
        }
    }

    /**
     * Back does not end the task. It behaves like the "no" card.
     */
    override fun onBackPressed() {
        moveToMain()
    }

    /**
     * Starts a fresh MainActivity and then finishes this one, so the exit screen is not left on
     * the back stack.
     */
    private fun moveToMain(){
        val intent= Intent(this,MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * fromUser is ignored, so changes made in code are handled as well. A rating of 3.5 shows the
     * thank-you toast, while 4.0 or higher opens the store through AppActions.
     */
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        if (rating < 4) {
            Toast.makeText(
                this,
                "Thanks For  Your Feedback", Toast.LENGTH_SHORT
            ).show()
        } else {
            AppActions.moveToStore(this)
        }

    }
}
