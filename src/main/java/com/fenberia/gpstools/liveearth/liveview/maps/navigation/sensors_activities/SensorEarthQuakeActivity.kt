/*
 * Shows live accelerometer readings per axis, logs them and plots them, with a back button and the
 * same banner and interstitial setup. onCreate wires the back button, looks up the default
 * accelerometer and schedules interstitial setup six seconds later, then loads the banner if ads
 * are allowed. The listener is registered on every resume and unregistered on every pause, with no
 * user start/stop control. Each reading updates three labels, writes three debug log lines and
 * feeds the graph. Back presses go through AdMediation with whichever interstitials have loaded.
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
import android.widget.LinearLayout

import com.bitapps19.gpslocationtracker.R
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.SensorsKitActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import kotlinx.android.synthetic.main.activity_sensor_earth_quake.*

class SensorEarthQuakeActivity : AppCompatActivity(),SensorEventListener {
    private var sensorManager: SensorManager? = null
    // Null when the device has no accelerometer.
    private var accelometerSensor: Sensor? = null
    // Prefix for the debug log lines written in onSensorChanged.
    private var TAG:String = "Earth Meter: "
    private var xValue: Double = 0.0;
    private var yValue: Double = 0.0;
    private var zValue: Double = 0.0;
    private var isSensorAvailable:Boolean = false
    // Both stay null until the delayed initInterstitialAds2 runs, and stay null for good when
    // billing says no ads.
    private var mInterstitialAdBack: InterstitialAd? = null
    private var fbInterstitialAdBack: com.facebook.ads.InterstitialAd? = null

    // Navigation to the sensors menu is handed to AdMediation together with both interstitial
    // slots, which may still be null.
    override fun onBackPressed() {
        val intent = Intent(this@SensorEarthQuakeActivity, SensorsKitActivity::class.java)
        AdMediation.mediationOnBackPressed(this, mInterstitialAdBack, fbInterstitialAdBack, intent)
    }

    // Holds only the delayed ad setup, and onDestroy clears it.
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
       super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sensor_earth_quake)
        initViews()
        initBannerAds()

    }


    private fun initViews() {
        // The on-screen back button routes through onBackPressed, so it gets the same ad mediation
        // as the system back key.
        backBtn.setOnClickListener {
            onBackPressed()
        }
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelometerSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (accelometerSensor != null){
            isSensorAvailable = true
        }
        // Interstitial setup waits 6000 ms after the views are initialised.
        handler.postDelayed({
            initInterstitialAds2()
        }, 6000)

    }

    // AdManager.shouldShowAdmob picks which network's object is built here and passed to
    // AdManager, which returns the other one; nothing is created when shouldGiveAds is false.
    private fun initInterstitialAds2() {
        if (BillingHelper(this).shouldGiveAds()) {
            if (AdManager.shouldShowAdmob) {
                fbInterstitialAdBack = com.facebook.ads.InterstitialAd(this, AdManager.fb_interstitial_id_inApp_1)
                mInterstitialAdBack = AdManager.loadAdMobInterstitialAd(this, fbInterstitialAdBack)



            } else {
                mInterstitialAdBack = InterstitialAd(this)
                mInterstitialAdBack!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAdBack = AdManager.loadFbInterstitialAd(this, mInterstitialAdBack)
            }

        }



    }

    private fun initBannerAds() {

        // Both banner views are built every time, but loading only happens when ads are allowed.
        val billingHelper = BillingHelper(this)
        val adContainer = findViewById<LinearLayout>(R.id.adContainer)
        val mAdView = AdView(this)

        mAdView.adUnitId = AdManager.banner_admob_inApp
        mAdView.adSize = com.google.android.gms.ads.AdSize.BANNER
        val fb_adView = com.facebook.ads.AdView(
            this,
            AdManager.fb_banner_id_inApp_1,
            com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )
        if (billingHelper.shouldGiveAds()) {
            AdManager.loadBannerForMainMediation(adContainer, mAdView, fb_adView)
        }
    }

    // Readings of any other sensor type are ignored. Accelerometer values are in m/s², and labels
    // show them truncated by toInt, so a flat phone reading about 9.81 on z shows 9.
    override fun onSensorChanged(event: SensorEvent?) {
        if (event?.sensor!=null){
            if (event.sensor.type == Sensor.TYPE_ACCELEROMETER){
                val values = event.values
                xValue = values[0].toDouble()
                yValue = values[1].toDouble()
                zValue = values[2].toDouble()
                // The labels reuse the magnetic screen's format strings.
                xValueTv.text = getString(R.string.x_value_magnetic, values[0].toInt())
                yValueTv.text = getString(R.string.y_value_magnetic, values[1].toInt())
                zValueTv.text = getString(R.string.z_value_magnetic, values[2].toInt())
                // Three debug lines per event, so logging volume follows the sensor rate.
                Log.d(TAG,"x: $xValue")
                Log.d(TAG,"y: $yValue")
                Log.d(TAG,"z: $zValue")
                // The graph gets the same truncated integers; the last argument is 15 here, where
                // the magnetic screen passes 1.
                graphMaker.draw(values[0].toInt(), values[1].toInt(), values[2].toInt(),15)

            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onResume() {
        try {
            // SENSOR_DELAY_UI is a faster rate than the normal delay. Exceptions are
            // swallowed, so a failed registration shows no readings and no message.
            sensorManager?.registerListener(this, accelometerSensor, SensorManager.SENSOR_DELAY_UI)
        } catch (ignored: Exception) { }

        super.onResume()
    }

    // Readings stop whenever the screen is hidden and resume through onResume.
    override fun onPause() {
        super.onPause()
        try {
            sensorManager?.unregisterListener(this, accelometerSensor)
        } catch (ignored: Exception) { }

    }


    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
