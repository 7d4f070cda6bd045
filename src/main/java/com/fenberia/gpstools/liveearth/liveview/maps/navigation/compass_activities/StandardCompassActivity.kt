/*
 * Shows a compass that turns with the device's orientation sensor and lets the user tint its face.
 * onCreate wires the back and color buttons and looks up the orientation sensor. It also loads a
 * banner, and six seconds later prepares a back-press interstitial through a main-thread Handler
 * that onDestroy clears. The sensor listener is registered in onResume and removed in onPause, so
 * onSensorChanged runs only while the screen is in front. Each event updates the degree text and
 * animates the compass from currentDegree to the new angle, and back presses hand the
 * interstitials and a CompassActivity intent to AdMediation.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.compass_activities

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.ImageViewCompat
import android.support.v7.app.AppCompatActivity
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bitapps19.gpslocationtracker.R
import com.facebook.ads.InterstitialAd
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.NavigationIds
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.ColorSelectListener
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.dialogs.ColorPickerDialog
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.CompassActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper

class StandardCompassActivity : AppCompatActivity(), SensorEventListener, ColorSelectListener {
    /**
     * Rotation in degrees that the compass was last animated to. It holds the negated heading, so
     * the next animation starts exactly where the previous one ended.
     */
    private var currentDegree = 0f
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null

    //ads
    private var mInterstitialAdBack: com.google.android.gms.ads.InterstitialAd? = null
    private var fbInterstitialAdBack: InterstitialAd? = null
    /**
     * Runs from the delayed post in onCreate, and only when BillingHelper allows ads. Each branch
     * builds one network's interstitial here and passes it to the AdManager loader for the other
     * network, whose result fills the second field, so either branch sets both fields.
     */
    private fun initInterstitialAds2() {
        if (BillingHelper(this).shouldGiveAds()) {
            if (AdManager.shouldShowAdmob) {
                fbInterstitialAdBack =
                    InterstitialAd(this, AdManager.fb_interstitial_id_inApp_1)
                mInterstitialAdBack =
                    AdManager.loadAdMobInterstitialAd(this, fbInterstitialAdBack)
            } else {
                mInterstitialAdBack = com.google.android.gms.ads.InterstitialAd(this)
                mInterstitialAdBack!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAdBack =
                    AdManager.loadFbInterstitialAd(this, mInterstitialAdBack)
            }
        }
    }

    /**
     * Does not call super, so leaving the screen is up to AdMediation with an intent for
     * CompassActivity. Before the six-second setup has run, or when ads are off, both
     * interstitials passed here are still null.
     */
    override fun onBackPressed() {
        val mIntent = Intent(this, CompassActivity::class.java)
        AdMediation.mediationOnBackPressed(
            this,
            mInterstitialAdBack,
            fbInterstitialAdBack,
            mIntent
        )
    }


    /**
     * Created while the activity is constructed on the main thread, so the posted setup runs on
     * the main looper.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_standard_compass)
        initViews()

        initBannerAds()

        // Waits 6000 ms after creation; a back press inside that window reaches AdMediation with
        // null interstitials.
        handler.postDelayed({
            initInterstitialAds2()
        }, 6000)
    }

    private fun initViews() {
        // The on-screen back button takes the same ad-mediated path as the system back key.
        findViewById<ImageView>(NavigationIds.ViewIds.backBtn).setOnClickListener {
            onBackPressed()
        }

        findViewById<ImageView>(NavigationIds.ViewIds.colorPickerIv).setOnClickListener { openColorDialog() }


        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // Uses the orientation sensor type, whose first value is the azimuth in degrees. When the
        // device lacks it, sensor stays null and the toast is the only notice.
        sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        if (sensor == null) {
            Toast.makeText(
                this,
                "Orientation Sensor is not available in your device\nCompass will not work!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun initBannerAds() {
        val billingHelper = BillingHelper(this)
        val adContainer = findViewById<LinearLayout>(R.id.adContainer)
        val mAdView = AdView(this)
        mAdView.adUnitId = AdManager.banner_admob_inApp
        mAdView.adSize = AdSize.BANNER
        val mFanAdView = com.facebook.ads.AdView(
            this,
            AdManager.fb_banner_id_inApp_1,
            com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )
        // Both banner views are built every time, but they reach AdManager only when ads are
        // allowed.
        if (billingHelper.shouldGiveAds()) {
            AdManager.loadBannerForMainMediation(adContainer, mAdView, mFanAdView)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onSensorChanged(event: SensorEvent?) {
        if (Sensor.TYPE_ORIENTATION == event!!.sensor.type) {
            // values[0] is the heading in degrees; for example, 45.6 is rounded to 46 and shown as
            // "46° Degrees".
            val degree = event.values[0]
            val i = Math.round(degree)
            findViewById<TextView>(NavigationIds.ViewIds.valueTv).text =
                "$i\u00b0 Degrees"
            // The face turns by the negated heading around its own center, opposite to the device,
            // so facing 90° rotates it to -90°. The animation starts from currentDegree, which is
            // then set to the new end angle.
            val ra = RotateAnimation(
                currentDegree,
                -degree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            currentDegree = -degree
            // fillAfter keeps the view at the final angle once the 210 ms animation ends; without
            // it the compass would snap back after each event.
            ra.fillAfter = true
            ra.duration = 210
            findViewById<ConstraintLayout>(NavigationIds.ViewIds.compassCarrier).startAnimation(ra)
        }
    }

    override fun onResume() {
        super.onResume()
        // Fastest rate, paired with the unregister in onPause, so events arrive only while the
        // screen is resumed.
        sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST)
    }

    override fun onPause() {
        sensorManager?.unregisterListener(this)
        super.onPause()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    private fun openColorDialog() {
        ColorPickerDialog(this, this).show()
    }

    /**
     * Called by ColorPickerDialog through ColorSelectListener with the picked color. The compass
     * image is tinted with a single-color state list, and any exception is swallowed, leaving the
     * previous tint in place.
     */
    override fun setThisColor(color: Int) {
        try {
            ImageViewCompat.setImageTintList(
                findViewById<ImageView>(NavigationIds.ViewIds.compassImage),
                ColorStateList.valueOf(color)
            )
        } catch (e: Exception) {

        }

    }

    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
