/*
 * Turns barometric pressure into an altitude estimate and shows it both as text and on a tube
 * gauge. onCreate finds the pressure sensor and loads a banner and a native ad when BillingHelper
 * allows ads. It also posts the interstitial setup six seconds later on a main-thread Handler that
 * onDestroy clears. The listener is registered in onResume and removed in onPause, so readings
 * update only while the screen is visible. Back presses go to AdMediation with an intent for
 * MainActivity and whatever interstitials exist by then.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bitapps19.gpslocationtracker.R
import com.facebook.ads.InterstitialAd
import com.github.anastr.speedviewlib.TubeSpeedometer
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.NavigationIds
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.MainActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.NativeAdHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper

class AltitudeMeterActivity : AppCompatActivity(), SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null

    //ads
    private var mInterstitialAdBack: com.google.android.gms.ads.InterstitialAd? = null
    private var fbInterstitialAdBack: InterstitialAd? = null
    /**
     * Called only from the delayed post, and only when ads are allowed. One network's interstitial
     * is built here and handed to the other network's AdManager loader, whose return value fills
     * the remaining field.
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
     * Skips super; AdMediation receives the MainActivity intent along with interstitials that are
     * still null if setup has not run or ads are off.
     */
    override fun onBackPressed() {
        val mIntent = Intent(this, MainActivity::class.java)
        AdMediation.mediationOnBackPressed(
            this,
            mInterstitialAdBack,
            fbInterstitialAdBack,
            mIntent
        )
    }

    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_altitude_meter)
        initViews()

        initBannerAds()
        initNativeAds()

        // Interstitial setup waits 6000 ms; until then both interstitial fields stay null.
        handler.postDelayed({
            initInterstitialAds2()
        }, 6000)
    }

    private fun initViews() {
        // The on-screen back button shares the ad-mediated back path.
        findViewById<ImageView>(NavigationIds.ViewIds.backBtn).setOnClickListener {
            onBackPressed()
        }

        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // The pressure sensor reports hPa. Without one, sensor stays null and the toast is the
        // only notice.
        sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_PRESSURE)

        if (sensor == null) {
            Toast.makeText(
                this,
                "Altitude Sensor is not available in your device\nAltitude Meter will not work!",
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
        if (billingHelper.shouldGiveAds()) {
            AdManager.loadBannerForMainMediation(adContainer, mAdView, mFanAdView)
        }
    }

    private fun initNativeAds() {
        // All three containers are looked up before the ads check and assigned to non-null types,
        // so the layout must contain them even for users without ads. NativeAdHelper receives them
        // only when ads are allowed.
        val billHelper = BillingHelper(this)

        val nativeAdContainer: LinearLayout = findViewById(R.id.native_ad_container)
        val mNativeAdContainer: LinearLayout = findViewById(R.id.layoutAdmobNative)
        val admobframeLayout: FrameLayout = findViewById(R.id.fl_adplaceholder)
        if (billHelper.shouldGiveAds()) {
            NativeAdHelper.loadNativeMediationWithPriority(
                this,
                nativeAdContainer,
                admobframeLayout,
                mNativeAdContainer
            )
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (Sensor.TYPE_PRESSURE == event!!.sensor.type) {
            // values[0] is the air pressure in hPa.
            val baroPressure = event.values[0]
            // Compares the reading with the standard sea-level pressure of 1013.25 hPa. For
            // example, 1013.25 gives 0 m and about 1001.3 gives roughly 100 m; since no local
            // reference is used, weather changes shift the result.
            val altitude = SensorManager.getAltitude(
                SensorManager.PRESSURE_STANDARD_ATMOSPHERE,
                baroPressure
            )
            // Formats with three decimals in the default locale, for example "99.900 m AMSL".
            findViewById<TextView>(NavigationIds.ViewIds.altitudeText).text = String.format("%.3f m AMSL", altitude)
            // speedTo moves the gauge needle to the same altitude value.
            findViewById<TubeSpeedometer>(NavigationIds.ViewIds.altitudeMeter).speedTo(altitude)
        }
    }

    override fun onResume() {
        super.onResume()
        // Normal rate suits slowly changing pressure, and registering only while resumed stops
        // readings in the background.
        sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onPause() {
        sensorManager?.unregisterListener(this)
        super.onPause()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}


    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
