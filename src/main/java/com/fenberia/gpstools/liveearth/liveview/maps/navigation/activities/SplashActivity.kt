/*
 * Splash screen that initialises the ad SDKs and Firebase, then starts loading a splash
 * interstitial. Once that load succeeds or fails, a Firebase listener is attached. Its
 * ConfigListener copies remote ad settings into AdManager's shared fields, which other screens
 * read. Each resume queues a delayed hop to the privacy flow through AdMediation, and each pause
 * cancels it, as the existing comment notes.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.ProgressBar

import com.bitapps19.gpslocationtracker.R
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.AdSettings
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper

class SplashActivity : AppCompatActivity() {
    private lateinit var mProgressBar: ProgressBar
    /**
     * This is null until initInterstitialAds runs. The ad object is created even when ads are
     * withheld, but it is then never loaded.
     */
    private var mInterstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val ctx = this
        // The SDKs are initialised before initInterstitialAds builds its ad object.
        AudienceNetworkAds.initialize(ctx)
        FirebaseApp.initializeApp(ctx)
        MobileAds.initialize(ctx, getString(R.string.appid_admob))
        initInterstitialAds()
        mProgressBar = findViewById(R.id.progressBar)
        mProgressBar.indeterminateDrawable.setColorFilter(
            resources.getColor(R.color.colorWhite),
            PorterDuff.Mode.MULTIPLY
        )
    }

    /**
     * addValueEventListener fires once with the current data and again on every later change. It
     * is not removed here, so AdManager can be overwritten while the app runs.
     */
    private fun getDataFromFirebase() {

        val mFirebaseDatabaseReference =
            FirebaseDatabase.getInstance().getReference("GpsToolbox Ads")
        val postListener: ValueEventListener = ConfigListener()
        mFirebaseDatabaseReference.child(getString(R.string.firebse_node_name))
            .addValueEventListener(
                postListener
            )

    }

private fun initInterstitialAds(){
    val ctx = this
    mInterstitialAd = InterstitialAd(ctx)
    mInterstitialAd!!.adUnitId = getString(R.string.interstitial_admob_splash)
    val billingHelper = BillingHelper(ctx)
// When ads are withheld there is no load and no listener, so getDataFromFirebase never runs and
// AdManager keeps its current values.
if (billingHelper.shouldGiveAds()) {
    mInterstitialAd!!.loadAd(AdRequest.Builder().build())
    mInterstitialAd!!.adListener = object : AdListener() {
        // Success and failure both fetch the remote config, so the settings arrive whether or not
        // the splash ad loaded.
        override fun onAdLoaded() {
            super.onAdLoaded()
            getDataFromFirebase()
            Log.d("SPLASHYEUtil", "Loaded")
        }

        override fun onAdFailedToLoad(errorCode :Int) {
            super.onAdFailedToLoad(errorCode)
            getDataFromFirebase()
            Log.d("SPLASHYEUtil", " " + errorCode)
        }


    }
        }
    }



    /**
     * Despite the name, this targets PrivacyFirstActivity. AdMediation gets the interstitial,
     * which may be null or not loaded, along with the intent to start.
     */
    private fun moveToMain() {
        val intent = Intent(this, PrivacyFirstActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AdMediation.adMobForSplash(this, mInterstitialAd, intent)

    }
    /**
     * The Handler is created during construction on the main thread, so the posted hop runs on the
     * UI thread.
     */
    private val handler = Handler()

    override fun onResume() {
        super.onResume()
// After 6500 ms of uninterrupted foreground time the app moves on. A pause before then resets the
// countdown.
handler.postDelayed({ moveToMain() }, 6500)

    }

    // The hop waits while the splash is away; the next resume queues it again.
    override fun onPause() {
        // A null token removes every pending callback and message on this handler, including the
        // queued hop.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }
    /**
     * A nested class, not an inner one, so the listener holds no reference to the activity that
     * registered it.
     */
    class ConfigListener : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // Each child that maps to AdSettings overwrites the same AdManager fields, so with
            // several children the last non-null one wins.
            for (snapshot in dataSnapshot.children) {
                val adSettings = snapshot.getValue(
                    AdSettings::class.java
                )
                if (adSettings != null) {
                    AdManager.haveGotSnapshot = true

                    AdManager.appid_admob_inApp = adSettings.appid_admob_inApp
                    AdManager.interstitial_admob_inApp = adSettings.interstitial_admob_inApp
                    AdManager.banner_admob_inApp = adSettings.banner_admob_inApp
                    AdManager.fb_banner_id_inApp_1 = adSettings.fb_banner_id_inApp
                    AdManager.fb_interstitial_id_inApp_1 = adSettings.fb_interstitial_id_inApp
                    AdManager.native_admob_inApp = adSettings.native_admob_inApp
                    AdManager.fb_native_id_inApp_1 = adSettings.fb_native_inApp

                    AdManager.shouldShowAdmob = adSettings.isShould_show_admob
                    AdManager.ad_click_value_key_var = adSettings.ad_click_value
                    AdManager.ad_impression_value_key_var = adSettings.ad_impression_value

                    // Multiplying by 100.0 makes this floating-point division: 5 clicks and 200
                    // impressions give 2.5. Zero impressions give Infinity, or NaN if clicks are
                    // also zero.
                    AdManager.percentage =
                        ((AdManager.ad_click_value_key_var * 100.0) / AdManager.ad_impression_value_key_var).toFloat()
                    Log.d("PERCENTAGE", ": " + AdManager.percentage)
                }
            }

        }

        /**
         * Read errors are ignored, so AdManager keeps whatever values it held before.
         */
        override fun onCancelled(databaseError: DatabaseError) {

        }
    }
}
