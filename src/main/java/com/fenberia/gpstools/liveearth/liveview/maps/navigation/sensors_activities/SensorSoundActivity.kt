/*
 * Measures microphone loudness. On each resume a MediaRecorder records from the mic into
 * /dev/null, and getMaxAmplitude reads the peak amplitude every 200 ms, converts it to decibels,
 * and updates a RaySpeedometer, min/avg/max labels and a single-line graph. onPause cancels the
 * polling and stops and releases the recorder, so both exist only while the screen is in front. If
 * the recorder cannot be started, a toast appears and no polling begins. Ads follow the same
 * pattern as the sensor screens: a banner at create, an interstitial set up six seconds later, and
 * back presses routed through AdMediation.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.sensors_activities

import android.content.Intent
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bitapps19.gpslocationtracker.R
import com.facebook.ads.InterstitialAd
import com.github.anastr.speedviewlib.RaySpeedometer
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.NavigationIds
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.SensorsKitActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.GraphSingleLine
import kotlin.math.log10

/**
 * No SensorEventListener here; updates come from loopHandler polling the recorder.
 */
class SensorSoundActivity : AppCompatActivity() {
    private var mInterstitialAdBack: com.google.android.gms.ads.InterstitialAd? = null
    private var fbInterstitialAdBack: InterstitialAd? = null


    /**
     * shouldShowAdmob decides which interstitial is constructed here; the other comes from
     * AdManager's loader, which is given the first.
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
     * super.onBackPressed is not called; leaving depends on mediationOnBackPressed with
     * backIntent.
     */
    override fun onBackPressed() {

        val backIntent = Intent(this@SensorSoundActivity, SensorsKitActivity::class.java)
        AdMediation.mediationOnBackPressed(
            this@SensorSoundActivity,
            mInterstitialAdBack, fbInterstitialAdBack, backIntent
        )
    }

    /**
     * handler holds only the delayed ad setup. Polling uses the separate loopHandler, so onPause
     * can cancel polling without touching the ad post.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sensor_sound)

        initViews()
        initBannerAds()
    }

    private fun initBannerAds() {
        val billingHelper = BillingHelper(this)

        val ll_banner_container = findViewById<LinearLayout>(R.id.adContainer)
        val adView = com.facebook.ads.AdView(
            this,
            AdManager.fb_banner_id_inApp_1, com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )

        val adView1: AdView = AdView(this)
        adView1.adUnitId = AdManager.banner_admob_inApp
        adView1.adSize = AdSize.BANNER

        if (billingHelper.shouldGiveAds()) {
            AdManager.loadBannerForMainMediation(ll_banner_container, adView1, adView)

        }
    }


    private var myMediaRecorder: MediaRecorder? = null
    /**
     * minValue starts at 120 so the first nonzero reading lowers it. The three fields are never
     * reset, so they carry over across pause and resume.
     */
    private var maxValue = 0
    private var minValue = 120
    private var avgValue = 0
    private val loopHandler = Handler()
    private fun initViews() {

        findViewById<ImageView>(NavigationIds.ViewIds.backBtn).setOnClickListener {
            onBackPressed()
        }


        // The interstitial setup waits 6000 ms after creation.
        handler.postDelayed(Runnable {
            initInterstitialAds2()
        }, 6000)
    }


    private fun initMediaRecorder() {
        try {
            // A new recorder is built on every resume; onPause stops and releases it.
            myMediaRecorder = MediaRecorder()
            myMediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
            myMediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            myMediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            // Recorded audio is thrown away; only maxAmplitude is read from the recorder.
            myMediaRecorder!!.setOutputFile("/dev/null")
            myMediaRecorder!!.prepare()
            myMediaRecorder!!.start()
            // The first poll runs right after start and then schedules itself. An exception
            // anywhere above skips it, so no loop starts.
            getMaxAmplitude()
        } catch (ex: Exception) {
            ex.printStackTrace()
            Toast.makeText(this, "Unable to capture this Device mic!", Toast.LENGTH_SHORT).show()
        }

    }

    private fun getMaxAmplitude() {
        // level in decibels from the peak amplitude since the last call
        val db: Int = (20 * log10(myMediaRecorder!!.maxAmplitude.toDouble())).toInt().coerceAtLeast(0)


        // An amplitude of 0 makes log10 negative infinity, which is held at 0 dB like an
        // amplitude of 1. An amplitude of 32767 gives 90.
        findViewById<RaySpeedometer>(NavigationIds.ViewIds.dbValueMeter).speedTo(
            db.toFloat(),
            500
        )

        // A reading of 0 dB never becomes the minimum. With minValue 120, a reading of 45 sets it
        // to 45, and a later 50 leaves it.
        if (db in 1 until minValue)
            minValue = db


        if (db > maxValue)
            maxValue = db

        // The average is the midpoint of min and max, not a running mean, with integer division:
        // min 31 and max 70 give 50.
        avgValue = (maxValue + minValue) / 2

        // All three labels show their value minus 13, so a max of 70 prints as 57.
        findViewById<TextView>(NavigationIds.ViewIds.minTv).text = "${minValue - 13}"
        findViewById<TextView>(NavigationIds.ViewIds.avgTv).text = "${avgValue - 13}"
        findViewById<TextView>(NavigationIds.ViewIds.maxTv).text = "${maxValue - 13}"

        // The graph gets 78 - db: 60 dB draws 18, and 90 dB draws -12.
        findViewById<GraphSingleLine>(NavigationIds.ViewIds.graphMaker).draw(
            (db - 78) * -1,
            4
        )

        // Each poll reschedules the next 200 ms later, so the loop runs until onPause removes it.
        loopHandler.postDelayed(Runnable {
            getMaxAmplitude()
        }, 200)
    }


    override fun onResume() {
        // A fresh recorder is started before super.onResume on every return to the screen.
        initMediaRecorder()
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Clearing the loop first means no queued poll reads the recorder after it is released
        // below.
        loopHandler.removeCallbacksAndMessages(null)
        try {
            // stop throws when the recorder never started or captured nothing. The catch lets
            // release still run.
            myMediaRecorder?.stop()
        } catch (ex: Exception) {
        }
        myMediaRecorder?.release()
    }

    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
