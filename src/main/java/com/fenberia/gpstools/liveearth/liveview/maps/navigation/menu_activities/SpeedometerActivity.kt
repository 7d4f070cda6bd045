/*
 * Runs a trip speedometer screen. Start registers a receiver for location broadcasts, then starts
 * and binds the location service, and begins a one-second elapsed-time counter. Updates arriving
 * through sendThisLocation fill the max, min and distance views and the gauge. Pause drops only
 * the receiver and halts the counter, keeping the service and the time reached, and resume picks
 * both back up. Stop tears everything down, zeroes the counter and clears the views a second
 * later, while ads load at creation, with interstitials prepared six seconds later for back
 * navigation.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bitapps19.gpslocationtracker.R
import com.facebook.ads.InterstitialAd
import com.facebook.ads.AdSize as FBAdSize
import com.facebook.ads.AdView as FBAdView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.kaopiz.kprogresshud.KProgressHUD
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.MainActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.NativeAdHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.LocationData
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.LocationListener
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.receivers.LocationReceiver
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.service.MyLocationService
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.AppActions
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants
import kotlinx.android.synthetic.main.activity_speedometer.*
import java.text.DecimalFormat

class SpeedometerActivity : AppCompatActivity(), ServiceConnection, View.OnClickListener,
    LocationListener {

    /**
     * True between onServiceConnected and onServiceDisconnected.
     */
    private var isConnected = false
    /**
     * Assigned only in onServiceConnected, so reading it before a binding completes throws, which
     * unregisterServiceAndReceiver absorbs.
     */
    private lateinit var myService: MyLocationService
    private lateinit var myReceiver: LocationReceiver
    private lateinit var intentFilter: IntentFilter
    private lateinit var serviceIntent: Intent

    /**
     * Gates whether each timer tick re-posts the next one.
     */
    private var isStartedForTimer: Boolean = false
    private val timerHandler = Handler()
    /**
     * True from start to stop and checked by pause, so pausing needs a running session.
     */
    private var isStarted: Boolean = false

    /**
     * Elapsed-time counter fields that setTimeText shows and advances. They survive pause and are
     * zeroed only by stopProcedure.
     */
    private var hour = 0
    private var minute = 0
    private var second = 0
    private lateinit var progressDialog: KProgressHUD

    // Ads
    private var mInterstitialAdBack: com.google.android.gms.ads.InterstitialAd? = null
    private var fbInterstitialAdBack: InterstitialAd? = null

    /**
     * Builds one network's interstitial here and passes it to the AdManager loader for the other
     * network, keeping the object that loader returns. Both fields then feed onBackPressed, and
     * both stay null when billing says no ads are due.
     */
    private fun initInterstitialAds2() {
        if (BillingHelper(this@SpeedometerActivity).shouldGiveAds()) {
            if (AdManager.shouldShowAdmob) {
                fbInterstitialAdBack = InterstitialAd(
                    this@SpeedometerActivity,
                    AdManager.fb_interstitial_id_inApp_1
                )
                mInterstitialAdBack =
                    AdManager.loadAdMobInterstitialAd(this@SpeedometerActivity, fbInterstitialAdBack)
            } else {
                mInterstitialAdBack = com.google.android.gms.ads.InterstitialAd(this@SpeedometerActivity)
                mInterstitialAdBack!!.setAdUnitId(AdManager.interstitial_admob_inApp)
                fbInterstitialAdBack =
                    AdManager.loadFbInterstitialAd(this@SpeedometerActivity, mInterstitialAdBack)
            }
        }
    }

    /**
     * super is not called, so leaving the screen depends on AdMediation using the intent. The
     * interstitials may still be null if this runs within six seconds of creation.
     */
    override fun onBackPressed() {
        val intent = Intent(this, MainActivity::class.java)
        AdMediation.mediationOnBackPressed(
            this@SpeedometerActivity,
            mInterstitialAdBack,
            fbInterstitialAdBack,
            intent
        )

    }


    /**
     * Kept apart from timerHandler so onDestroy can cancel the delayed interstitial setup without
     * touching the counter.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speedometer)
        // Must run before any click can arrive, because the start, pause and resume branches use
        // the receiver, filter and intent built here.
        initServiceAndReceiver()
        initViews()
        initBannerAds()
        initNativeAds()
        initProgressDialog()
        // The interstitial setup waits 6000 ms after creation.
        handler.postDelayed(
            { initInterstitialAds2() },
            6000
        )
    }

    private fun initViews() {
        stopBtn.setOnClickListener(this)
        startBtn.setOnClickListener(this)
        pauseBtn.setOnClickListener(this)
        resumeBtn.setOnClickListener(this)
        backBtn.setOnClickListener(this)
    }


    /**
     * Both banner views are built every time, but they are handed to the mediation loader only
     * when billing allows ads.
     */
    private fun initBannerAds() {
        val billingHelper = BillingHelper(this@SpeedometerActivity)
        val layout = findViewById<LinearLayout>(R.id.adContainer)
        val admobAdView = AdView(this@SpeedometerActivity)
        admobAdView.adUnitId = AdManager.banner_admob_inApp
        admobAdView.adSize = AdSize.BANNER
        val fbAdView = FBAdView(
            this@SpeedometerActivity,
            AdManager.fb_banner_id_inApp_1,
            FBAdSize.BANNER_HEIGHT_50
        )
        if (billingHelper.shouldGiveAds()) {
            AdManager.loadBannerForMainMediation(layout, admobAdView, fbAdView)
        }
    }

    private fun initNativeAds() {
        val billingHelper = BillingHelper(this)
        val nativeAdContainerFacebook = findViewById<LinearLayout>(R.id.native_ad_container)
        val adContainer = findViewById<LinearLayout>(R.id.layoutAdmobNative)
        val fl_adplaceholder = findViewById<FrameLayout>(R.id.fl_adplaceholder)
        if (billingHelper.shouldGiveAds()) {
            NativeAdHelper.loadNativeMediationWithPriority(
                this,
                nativeAdContainerFacebook, fl_adplaceholder, adContainer
            )
        }
    }

    private fun initServiceAndReceiver() {
        myReceiver = LocationReceiver(this)
        intentFilter = IntentFilter(MapConstants.MY_BROADCAST_ACTION)
        serviceIntent = Intent(this, MyLocationService::class.java)
    }

    private fun initProgressDialog() {
        progressDialog = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait")
            .setMaxProgress(100)
            .setCancellable(true)
            .setAutoDismiss(true)
            .setAnimationSpeed(1)
            .setDimAmount(0.5f)
    }

    /**
     * The service is stopped from here too. myService is already set by then, since a disconnect
     * follows a successful connect.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        isConnected = false
        myService.stopSelf()
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // The binder is cast straight to MyServiceBinder, so a binder of any other type throws
        // ClassCastException.
        myService = (service as MyLocationService.MyServiceBinder).locationService
        isConnected = true
    }

    @SuppressLint("SetTextI18n")
    override fun sendThisLocation(locationData: LocationData?) {
        // hide the loading indicator once a location update arrives
        if (progressDialog.isShowing())
            progressDialog.dismiss()

        // A null update only dismisses the loading dialog.
        if (locationData != null) {
            // "#.##" gives up to two decimals and drops trailing zeros, so 12.5 shows "12.5 KM/H"
            // and 3.456 shows "3.46 KM/H". The distance line, in contrast, always has two
            // decimals, so 4 shows "4.00 KM".
            tvMax.text =
                DecimalFormat("#.##").format(locationData.maxSpeed) + " KM/H"
            tvMin.text =
                DecimalFormat("#.##").format(locationData.minSpeed) + " KM/H"
            tvDistance.text = String.format("%.2f", locationData.distance) + " KM"
            speedometer.speedTo(locationData.speedInKph)
        }
    }

    override fun onClick(view: View?) {
        when {
            // The flag is set before setTimeText so the new tick chain keeps re-posting. The
            // counter continues from the values kept at pause.
            view?.id == R.id.resumeBtn -> {
                isStartedForTimer = true
                pauseBtn.visibility = View.VISIBLE
                resumeBtn.visibility = View.INVISIBLE
                registerReceiver(myReceiver, intentFilter)
                setTimeText()
            }
            view?.id == R.id.pauseBtn -> {
                if (isStarted) {
                    isStartedForTimer = false
                    pauseBtn.visibility = View.INVISIBLE
                    resumeBtn.visibility = View.VISIBLE
                    // Only the labels are cleared. hour, minute and second stay, so resume shows
                    // the time reached at pause again on its first tick.
                    resetViews()
                    // The service keeps running while paused, and only this screen stops
                    // listening.
                    unregisterReceiver(myReceiver)
                } else {
                    AppActions.showAlertDialog(this, "Message", "Please Start Speedometer first..")
                }
            }
            view?.id == R.id.startBtn -> {
                startBtn.visibility = View.INVISIBLE
                stopBtn.visibility = View.VISIBLE
                // show the loading indicator until the first location update arrives
                progressDialog.show()
                // The receiver is registered before the service is started, so broadcasts the
                // service sends from then on reach sendThisLocation.
                registerReceiver(myReceiver, intentFilter)
                startService(serviceIntent)
                // Binding completes asynchronously, and myService becomes usable only once
                // onServiceConnected runs.
                bindService(serviceIntent, this, Context.BIND_AUTO_CREATE)
                isStartedForTimer = true
                isStarted = true
                setTimeText()
            }
            view?.id == R.id.stopBtn -> {
                stopProcedure()
            }
            view?.id == R.id.backBtn -> {
                onBackPressed()
            }
        }
    }

    /**
     * Clearing isStartedForTimer first means the tick chain ends at its next tick instead of
     * re-posting.
     */
    private fun stopProcedure() {
        isStartedForTimer = false
        isStarted = false
        unregisterServiceAndReceiver()
        startBtn.visibility = View.VISIBLE
        stopBtn.visibility = View.INVISIBLE
        // A fresh Handler clears the readouts one second after stopping.
        Handler().postDelayed(
            { resetViews() },
            1000
        )
        second = 0
        minute = 0
        hour = 0
    }

    @SuppressLint("SetTextI18n")
    private fun setTimeText() {
        // Each call shows the current values and then advances them. From 0:59:59 it displays
        // "00:59:59", then sets hour 1, minute 0, second 0, so the next tick shows "01:00:00".
        // Hours above 9 are shown unpadded, for example "12".
        var sec = second.toString()
        var hr = hour.toString()
        var mn = minute.toString()

        if (second < 10)
            sec = "0$second"

        if (hour < 10)
            hr = "0$hour"

        if (minute < 10)
            mn = "0$minute"

        // Seconds wrap at 59 into minutes, and minutes wrap at 59 into hours. Hours have no upper
        // wrap.
        if (second == 59) {
            if (minute == 59) {
                hour++
                minute = 0
            } else {
                minute++
            }
            second = 0
        } else {
            second++
        }

        tvTime.text = "$hr:$mn:$sec"

        // The timer re-posts itself every second while isStartedForTimer is true. The chain ends
        // at the first tick that finds the flag false. A tick still pending from an earlier chain
        // is dropped, so a quick pause and resume keeps one chain.
        timerHandler.removeCallbacksAndMessages(null)
        if (isStartedForTimer)
            timerHandler.postDelayed(
                { setTimeText() },
                1000
            )
    }

    @SuppressLint("SetTextI18n")
    private fun resetViews() {
        // Formatting 0 with "#.##" yields "0", so each speed label reads "0 KM/H".
        tvMax.text =
            DecimalFormat("#.##").format(0) + " KM/H"
        tvAvg.text =
            DecimalFormat("#.##").format(
                0
            ) + " KM/H"
        tvMin.text =
            DecimalFormat("#.##").format(0) + " KM/H"
        tvTime.text = getString(
            R.string._00_00_00
        )
        tvDistance.text = String.format("%.2f", 0.0) + " KM"
        speedometer.speedTo(0.0f)
    }

    /**
     * Cancels the delayed ad setup, then ends the timer by clearing the flag and dropping any
     * pending tick, and only then releases the receiver, location updates and binding.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        isStartedForTimer = false
        timerHandler.removeCallbacksAndMessages(null)
        unregisterServiceAndReceiver()
        super.onDestroy()
    }

    /**
     * Steps run in order and the first exception skips the rest. The receiver is already
     * unregistered while paused, which skips only that step. Before any start, myService is
     * uninitialized, so stop and onDestroy are then no-ops.
     */
    private fun unregisterServiceAndReceiver() {
        try {
            runCatching { unregisterReceiver(myReceiver) }
            myService.stopLocationUpdates()
            unbindService(this)
        } catch (e: Exception) {

        }
    }
}
