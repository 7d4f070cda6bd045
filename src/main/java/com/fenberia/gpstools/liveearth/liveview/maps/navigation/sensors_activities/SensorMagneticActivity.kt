/*
 * Shows live magnetic-field readings. Each TYPE_MAGNETIC_FIELD event updates three axis labels,
 * three progress bars, a total-field label and a three-line graph, and vibrates the device while
 * the total is above 325. The listener is registered in onResume and removed in onPause, so
 * readings arrive only while the screen is in the foreground. onCreate wires the back button,
 * looks up the sensor, builds the banner and posts the interstitial setup six seconds later on
 * handler; onDestroy drops that post. Back presses, from the system or the on-screen button, go to
 * AdMediation with both interstitial fields and an intent for SensorsKitActivity.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.bitapps19.gpslocationtracker.R
import com.facebook.ads.InterstitialAd
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.NavigationIds
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.SensorsKitActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.AppActions
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.GraphThreeLine

/**
 * The activity is its own SensorEventListener, so `this` is what onResume registers and onPause
 * unregisters.
 */
class SensorMagneticActivity : AppCompatActivity(), SensorEventListener {

    /**
     * Both interstitial fields stay null until the delayed initInterstitialAds2 runs, and stay
     * null for good when BillingHelper says no ads. onBackPressed passes them on either way.
     */
    private var mInterstitialAdBack: com.google.android.gms.ads.InterstitialAd? = null
    private var fbInterstitialAdBack: InterstitialAd? = null


    /**
     * AdManager.shouldShowAdmob decides which network's interstitial is built here. The other one
     * comes from an AdManager loader, which is handed the first.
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
     * super.onBackPressed is never called, so leaving the screen rests on what
     * mediationOnBackPressed does with backIntent.
     */
    override fun onBackPressed() {

        val backIntent = Intent(this@SensorMagneticActivity, SensorsKitActivity::class.java)
        AdMediation.mediationOnBackPressed(
            this@SensorMagneticActivity,
            mInterstitialAdBack, fbInterstitialAdBack, backIntent
        )
    }


    private var sensorManager: SensorManager? = null
    private var magneticSensor: Sensor? = null
    private var xValue = 0.0
    private var yValue = 0.0
    private var zValue = 0.0


    /**
     * Handler() binds to the looper of the thread that builds the activity, the main thread, so
     * the posted setup runs on the UI thread.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sensor_magnetic)

        initViews()
        initBannerAds()
    }

    private fun initViews() {

        findViewById<ImageView>(NavigationIds.ViewIds.backBtn).setOnClickListener {
            onBackPressed()
        }


        sensorManager =
            getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // getDefaultSensor returns null when the device has no magnetometer. Every later use goes
        // through sensorManager's safe call with this value.
        magneticSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

        // The interstitial setup waits 6000 ms after onCreate. Backing out sooner hands null ads
        // to AdMediation.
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

        // Both banner views are built even when no ads are due; only the load below is gated.
        val adView1: AdView = AdView(this)
        adView1.adUnitId = AdManager.banner_admob_inApp
        adView1.adSize = AdSize.BANNER

        if (billingHelper.shouldGiveAds()) {
            AdManager.loadBannerForMainMediation(ll_banner_container, adView1, adView)

        }

    }


    override fun onSensorChanged(event: SensorEvent?) {

        // Events with no sensor, or from another sensor type, leave the screen untouched.
        if (event?.sensor == null) {
            return
        } else {
            if (event.sensor.type != Sensor.TYPE_MAGNETIC_FIELD) {
                return
            } else {


                xValue = event.values[0].toDouble()
                yValue = event.values[1].toDouble()
                zValue = event.values[2].toDouble()

                // The total field is the Euclidean length of the three axes. For axes (30, 40, 0)
                // it is sqrt(900 + 1600 + 0) = 50.
                val vector =
                    Math.sqrt((event.values[0] * event.values[0] + event.values[1] * event.values[1] + event.values[2] * event.values[2]).toDouble())

                // toInt truncates toward zero, so an axis of -12.7 is shown as -12.
                findViewById<TextView>(NavigationIds.ViewIds.xValueTv).text = getString(
                    R.string.x_value_magnetic,
                    event.values[0].toInt()
                )
                findViewById<TextView>(NavigationIds.ViewIds.yValueTv).text = getString(
                    R.string.y_value_magnetic,
                    event.values[1].toInt()
                )
                findViewById<TextView>(NavigationIds.ViewIds.zValueTv).text = getString(
                    R.string.z_value_magnetic,
                    event.values[2].toInt()
                )

                // Each bar gets the magnitude of its truncated axis: -45.6 becomes -45 and then
                // 45.
                findViewById<ProgressBar>(NavigationIds.ViewIds.xValuePb).progress =
                    if (event.values[0].toInt() < 0) event.values[0].toInt() * -1 else event.values[0].toInt()
                findViewById<ProgressBar>(NavigationIds.ViewIds.yValuePb).progress =
                    if (event.values[1].toInt() < 0) event.values[1].toInt() * -1 else event.values[1].toInt()
                findViewById<ProgressBar>(NavigationIds.ViewIds.zValuePb).progress =
                    if (event.values[2].toInt() < 0) event.values[2].toInt() * -1 else event.values[2].toInt()



                // The vibration fires on every event while the total stays above 325, not only
                // when it first crosses. A total of 325.9 does not trigger it.
                if (vector > 325) {
                    AppActions.vibrate(this)
                }


                // The label shows the truncated total, so 50.8 prints as 50.
                findViewById<TextView>(NavigationIds.ViewIds.emfVectorTv).text =
                    "  " + vector.toInt() + " (uT)"


                // The graph is fed the same truncated axis values as the labels.
                findViewById<GraphThreeLine>(NavigationIds.ViewIds.graphMaker).draw(
                    event.values[0].toInt(),
                    event.values[1].toInt(),
                    event.values[2].toInt(),
                    1
                )


            }
        }

    }

    override fun onResume() {
        try {
            // SENSOR_DELAY_UI sets the event rate. Any exception from registering is swallowed,
            // and the screen then shows no readings.
            sensorManager?.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_UI)
        } catch (ex: Exception) {
        }

        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        try {
            // Unregistering here stops updates to the views while the activity is not in the
            // foreground.
            sensorManager?.unregisterListener(this, magneticSensor)
        } catch (ex: Exception) {
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, p1: Int) {

    }

    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
