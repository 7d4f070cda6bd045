/*
 * Turns the proximity sensor into a near/far needle. Each TYPE_PROXIMITY event whose first value
 * lies within plus or minus SENSITIVITY vibrates the device and animates the RaySpeedometer to
 * 100. Any other value animates it back to 0. The listener is registered in onResume and removed
 * in onPause. Banner and delayed interstitial setup follow the same pattern as the magnetic
 * screen: a six-second post on handler, cleared in onDestroy, with back presses routed through
 * AdMediation toward SensorsKitActivity.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.sensors_activities

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout

import com.bitapps19.gpslocationtracker.R
import com.facebook.ads.InterstitialAd
import com.github.anastr.speedviewlib.RaySpeedometer
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.NavigationIds
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.SensorsKitActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.AppActions
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper

class SensorObjectActivity : AppCompatActivity(), SensorEventListener {

    /**
     * These stay null until the delayed initInterstitialAds2 runs, or for good when no ads are
     * due.
     */
    private var mInterstitialAdBack: com.google.android.gms.ads.InterstitialAd? = null
    private var fbInterstitialAdBack: InterstitialAd? = null

    /**
     * AdManager.shouldShowAdmob picks which interstitial is built directly. The other is returned
     * by an AdManager loader that receives the first.
     */
    private fun initInterstitialAds2() {
        val billingHelper = BillingHelper(this)

        if (billingHelper.shouldGiveAds()) {


            if (AdManager.shouldShowAdmob) {

                fbInterstitialAdBack = InterstitialAd(
                    this, AdManager.fb_interstitial_id_inApp_1
                )
                mInterstitialAdBack = AdManager.loadAdMobInterstitialAd(this, fbInterstitialAdBack)
            } else {
                mInterstitialAdBack = com.google.android.gms.ads.InterstitialAd(this)
                mInterstitialAdBack!!.adUnitId = AdManager.interstitial_admob_inApp

                fbInterstitialAdBack = AdManager.loadFbInterstitialAd(this, mInterstitialAdBack)
            }
        }
    }


    /**
     * super.onBackPressed is never called; navigation is left to mediationOnBackPressed with
     * backIntent.
     */
    override fun onBackPressed() {

        val backIntent = Intent(this@SensorObjectActivity, SensorsKitActivity::class.java)
        AdMediation.mediationOnBackPressed(
            this@SensorObjectActivity,
            mInterstitialAdBack, fbInterstitialAdBack, backIntent
        )
    }


    /**
     * SENSITIVITY is a symmetric inclusive bound on the raw reading. With 4, values from -4 to 4
     * count as near.
     */
    private val SENSITIVITY = 4
    private var sensorManager: SensorManager? = null
    private var proximitySensor: Sensor? = null

    /**
     * This handler only carries the delayed interstitial post, which onDestroy clears.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sensor_object)

        initViews()
        initBannerAds()
    }

    private fun initViews() {

        findViewById<ImageView>(NavigationIds.ViewIds.backBtn).setOnClickListener {
            onBackPressed()
        }


        sensorManager =
            getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // getDefaultSensor returns null on devices without a proximity sensor.
        proximitySensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)

        // The interstitial setup runs 6000 ms after onCreate.
        handler.postDelayed(Runnable {
            initInterstitialAds2()
        }, 6000)
    }

    private fun initBannerAds() {
        val billingHelper = BillingHelper(this)

        val ll_banner_container = findViewById<LinearLayout>(R.id.adContainer)
        val adView = com.facebook.ads.AdView(
            this,
            AdManager.fb_banner_id_inApp_1, com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )

        // Both banner views are created regardless; only the load depends on shouldGiveAds.
        val adView1: AdView = AdView(this)
        adView1.adUnitId = AdManager.banner_admob_inApp
        adView1.adSize = AdSize.BANNER

        if (billingHelper.shouldGiveAds()) {
            AdManager.loadBannerForMainMediation(ll_banner_container, adView1, adView)

        }
    }

    override fun onAccuracyChanged(p0: Sensor?, p1: Int) {

    }

    /**
     * Every proximity event sets the needle to one of two targets, so it shows a state, not a
     * distance.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        if (event?.sensor == null) {
            return
        } else {
            if (event.sensor.type != Sensor.TYPE_PROXIMITY) {
                return
            } else {

                // Each reading is logged under the tag SENSORNEW.
                Log.d("SENSORNEW", ": " + event.values[0])
                // The Int bound is compared with the Float reading. A reading of 0.0 or 4.0 counts
                // as near, and 5.0 counts as far.
                if (event.values[0] >= -SENSITIVITY && event.values[0] <= SENSITIVITY) {
                    //near
                    AppActions.vibrate(this)

                    // speedTo animates the needle to 100 over 500 ms. Repeated near events keep
                    // retargeting the same value.
                    findViewById<RaySpeedometer>(NavigationIds.ViewIds.objectMeter).speedTo(
                        100f,
                        500
                    )


                } else {
                    //far

                    findViewById<RaySpeedometer>(NavigationIds.ViewIds.objectMeter).speedTo(
                        0f,
                        500
                    )

                }

            }
        }
    }

    override fun onResume() {
        // SENSOR_DELAY_NORMAL sets the rate. Unlike the magnetic screen, registration here has no
        // try/catch.
        sensorManager?.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Unregistering after super.onPause stops vibration and needle updates while in the
        // background.
        sensorManager?.unregisterListener(this, proximitySensor)
    }

    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
