/*
 * Shows live magnetic-field readings with a start/stop toggle, a graph reset, sharing and a back
 * button, alongside banner and interstitial ads. onCreate wires the buttons, looks up the default
 * magnetometer and schedules interstitial setup six seconds later, then loads the banner if ads
 * are allowed. onResume registers the listener unless the user pressed Stop, and onPause always
 * unregisters it. Each reading updates the axis labels, the magnitude in magneticValue, a
 * vibration check and the graph; shareValue sends that magnitude. Back presses go through
 * AdMediation with whichever interstitials have loaded.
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
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.bitapps19.gpslocationtracker.R
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.SensorsKitActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.AppActions
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import kotlinx.android.synthetic.main.activity_sensor_current.*

class SensorCurrentActivity : AppCompatActivity(), SensorEventListener, View.OnClickListener {
    // Assigned in initViews during onCreate; the later !! uses rely on that order.
    private var sensorManager: SensorManager? = null
    private var currentSensor: Sensor? = null
    // True only when the device reports a default magnetic sensor; onClick checks it before any
    // Start/Stop toggling.
    private var isSensorAvailable:Boolean = false
    // Set by Stop and cleared by Start, so a screen that is paused and resumed stays stopped.
    private var isStoppedByUser = false
    private var xValue: Double = 0.0;
    private var yValue: Double = 0.0;
    private var zValue: Double = 0.0;
    // Both stay null until the delayed initInterstitialAds2 runs, and stay null for good when
    // billing says no ads.
    private var mInterstitialAdBack: InterstitialAd? = null
    private var fbInterstitialAdBack: com.facebook.ads.InterstitialAd? = null

    // Navigation to the sensors menu is handed to AdMediation together with both interstitial
    // slots, which may still be null.
    override fun onBackPressed() {
        val intent = Intent(this@SensorCurrentActivity, SensorsKitActivity::class.java)
        AdMediation.mediationOnBackPressed(this, mInterstitialAdBack, fbInterstitialAdBack, intent)
    }

   // Latest field magnitude; it remains 0.0 until the first event, so sharing before any reading
   // sends 0.0.
   private var magneticValue: Double= 0.0


    // Holds only the delayed ad setup, and onDestroy clears it.
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
       super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sensor_current)
        initViews()
        initBannerAds()

    }


    private fun initViews() {
        startBtn.setOnClickListener(this)
        restartBtn.setOnClickListener(this)
        shareBtn.setOnClickListener(this)
        backBtn.setOnClickListener(this)
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // getDefaultSensor returns null on devices without a magnetometer, which leaves
        // isSensorAvailable false.
        currentSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        if (currentSensor != null){
            isSensorAvailable = true
        }
        // Interstitial setup waits 6000 ms after the views are initialised.
        handler.postDelayed({
            initInterstitialAds2()
        }, 6000)
    }

  // AdManager.shouldShowAdmob picks which network's object is built here and passed to AdManager,
  // which returns the other one; nothing is created when shouldGiveAds is false.
  private fun initInterstitialAds2() {
        if (BillingHelper(this).shouldGiveAds()) {
            if (AdManager.shouldShowAdmob) {
                fbInterstitialAdBack =
                    com.facebook.ads.InterstitialAd(this, AdManager.fb_interstitial_id_inApp_1)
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

    // Readings of any other sensor type are ignored; labels show each axis truncated toward zero
    // by toInt.
    override fun onSensorChanged(event: SensorEvent?) {
        if (event?.sensor!=null){
            if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD){
                val values = event.values
                xValue = values[0].toDouble()
                yValue = values[1].toDouble()
                zValue = values[2].toDouble()
                xLabel.text = getString(R.string.x_value_magnetic, values[0].toInt())
                yLabel.text = getString(R.string.y_value_magnetic, values[1].toInt())
                zLabel.text = getString(R.string.z_value_magnetic, values[2].toInt())
                // Magnitude of the three-axis vector, e.g. (30, 40, 0) gives sqrt(900 + 1600) =
                // 50.0.
                magneticValue = Math.sqrt(((values[0] * values[0]) + (values[1] * values[1]) + (values[2] * values[2])).toDouble())
                currentValueTv.text="Current Value: $magneticValue"
                // Checked on every event, so the phone vibrates again with each reading while the
                // magnitude stays above 325.
                if (magneticValue > 325){
                    AppActions.vibrate(this)
                }

                graphMakerr.draw(values[0].toInt(), values[1].toInt(), values[2].toInt(),1)

            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onResume() {
        try {
            // This registers on every resume unless the user pressed Stop. Exceptions are
            // swallowed, so a failed registration shows no readings and no message.
            if (!isStoppedByUser) sensorManager!!.registerListener(this, currentSensor, SensorManager.SENSOR_DELAY_NORMAL)
        } catch (ignored: Exception) { }

        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        try {
            sensorManager!!.unregisterListener(this, currentSensor)
        } catch (ignored: Exception) { }

    }

    override fun onClick(view: View?) {
        when (view?.id){
            R.id.backBtn->{
                onBackPressed()
            }
            R.id.startBtn->{
                if (isSensorAvailable){
                    // The toggle keys off the button's literal text, so the label must read
                    // exactly "Start" or "Stop" for a tap to take effect.
                    if (startBtn.text == "Stop"){
                        try {
                            sensorManager!!.unregisterListener(this,currentSensor)
                        } catch (ignored: Exception) { }
                        startBtn.text = "Start"
                        // Keeps onResume from re-registering after the user stopped readings.
                        isStoppedByUser = true
                    }else if(startBtn.text == "Start"){
                        try {
                            sensorManager!!.registerListener(this, currentSensor, SensorManager.SENSOR_DELAY_NORMAL)
                        } catch (ignored: Exception) { }
                        startBtn.text = "Stop"
                        isStoppedByUser = false
                    }
                }else{
                    // Shown only when no magnetometer was found in initViews.
                    Toast.makeText(this,"Current Sensor is not available",Toast.LENGTH_SHORT).show()
                }
            }

            R.id.restartBtn->{
                graphMakerr.restart()
            }
            R.id.shareBtn->{
                shareValue()
            }
        }
    }

  // Shares the last magnitude as plain text through the system chooser, e.g. 50.0 gives "DC
  // current value is : 50.0".
  private fun shareValue() {
        val text = "DC current value is : $magneticValue"
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "DC Current Value")
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(shareIntent, "Share via"))
   }


    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
