/*
 * Drives a bubble level from the accelerometer: readings flow through onSensorChanged, which first
 * lets handleRotations pick the visible container and rotate its views, then lets animateViews
 * write the raw values into text views and slide bubble images. The screen size and base positions
 * are measured once in initView, and viewRotated, set by handleRotations, decides which bubble
 * animateViews moves. Sound and vibration fire when an axis reads exactly zero. Listening is
 * registered in onResume and removed in onPause. Banner ads load at creation and interstitials six
 * seconds later, and the back button hands both interstitials to AdMediation.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.sensors_activities

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bitapps19.gpslocationtracker.R
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.NavigationIds.ViewIds
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.SensorsKitActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.SoundPlayer

class SensorLevelMeterActivity : AppCompatActivity(), SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private lateinit var vibrator: Vibrator
    /**
     * Base coordinates in pixels, set once in initView from the screen size, which animateViews
     * offsets by the tilt. positionPortrait and positionX use the same divisor, so they always
     * hold the same value.
     */
    private var positionPortrait: Int = 0
    private var positionLandscape: Int = 0
    private var positionX: Int = 0
    private var positionY: Int = 0

    private var deviceWidth: Int = 0
    private var deviceHeight: Int = 0
    /**
     * shouldPlaySound and shouldVibrate gate the zero-reading feedback, and shouldRotate set to
     * false makes handleRotations do nothing. None of the three is changed in this class.
     */
    private var shouldPlaySound: Boolean = true
    private var shouldVibrate: Boolean = false
    private var shouldRotate: Boolean = true
    /**
     * Cleared when the flat bubble's animation starts and set again when it ends, so sensor events
     * that arrive mid-animation are dropped entirely, text updates included.
     */
    var shouldAnimate = true
    //Rotations: 0 = portrait, 1 and 2 = landscape
    private var viewRotated: Int = 0

    /**
     * Stay null until the delayed initInterstitialAds2 runs, and stay null for good when
     * BillingHelper says no ads are to be given.
     */
    private var mInterstitialAdBack: com.google.android.gms.ads.InterstitialAd? = null
    private var fbInterstitialAdBack: com.facebook.ads.InterstitialAd? = null

    /**
     * Which network's ad is created here and which one the AdManager loader returns depends on
     * AdManager.shouldShowAdmob. The created ad is passed to the loader for the other network.
     */
    private fun initInterstitialAds2() {
        if (BillingHelper(this).shouldGiveAds()) {
            if (AdManager.shouldShowAdmob) {
                fbInterstitialAdBack = com.facebook.ads.InterstitialAd(this, AdManager.fb_interstitial_id_inApp_1)
                mInterstitialAdBack = AdManager.loadAdMobInterstitialAd(this, fbInterstitialAdBack)
            } else {
                mInterstitialAdBack = com.google.android.gms.ads.InterstitialAd(this)
                mInterstitialAdBack!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAdBack = AdManager.loadFbInterstitialAd(this, mInterstitialAdBack)
            }
        }
    }

    /**
     * Does not call super. The mediation gets the intent to the sensors kit screen along with
     * whichever interstitials exist, and either may be null.
     */
    override fun onBackPressed() {
        val intent = Intent(this, SensorsKitActivity::class.java)
        AdMediation.mediationOnBackPressed(this, mInterstitialAdBack, fbInterstitialAdBack, intent)
    }

    /**
     * Created on the main thread while the activity is constructed, so the delayed interstitial
     * setup runs there. onDestroy clears it.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sensor_level_meter)
        initView()
        initBannerAds()
    }

    private fun initView() {
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        deviceHeight = displayMetrics.heightPixels
        deviceWidth = displayMetrics.widthPixels
        // Example with a 1080x1920 screen: positionPortrait and positionX are 469,
        // positionLandscape is 826 and positionY is 858.
        positionPortrait = (deviceWidth / 2.301).toInt()
        positionLandscape = (deviceHeight / 2.324).toInt()
        positionX = (deviceWidth / 2.301).toInt()
        positionY = (deviceHeight / 2.237).toInt()
        // Interstitial loading waits six seconds after the views are set up.
        handler.postDelayed({ initInterstitialAds2() }, 6000)
    }


    /**
     * Both banner views are built every time, but they are only handed to the mediation loader
     * when ads are to be given.
     */
    private fun initBannerAds() {
        val billingHelper = BillingHelper(this)
        val adContainer = findViewById<LinearLayout>(R.id.adContainer)
        val mAdView = AdView(this)
        mAdView.adUnitId = AdManager.banner_admob_inApp
        mAdView.adSize = AdSize.BANNER
        val fbadView = com.facebook.ads.AdView(this, AdManager.fb_banner_id_inApp_1, com.facebook.ads.AdSize.BANNER_HEIGHT_50)
        if (billingHelper.shouldGiveAds())
            AdManager.loadBannerForMainMediation(adContainer, mAdView, fbadView)


    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, so readings arrive only while the screen is in front.
        sensorManager?.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        val sensor = event!!.sensor
        if (sensor.type == Sensor.TYPE_ACCELEROMETER) {
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]
            // Rotation is handled first so that animateViews reads the viewRotated value for this
            // same event.
            handleRotations(x, y, z)
            animateViews(x, y, z)
        }
    }

    private fun animateViews(x: Float, y: Float, z: Float) {
        if (shouldAnimate) {
            findViewById<TextView>(ViewIds.xValueTv).text = x.toString()
            findViewById<TextView>(ViewIds.yValueTv).text = y.toString()
            findViewById<TextView>(ViewIds.degreeTv).text = z.toString()
            findViewById<TextView>(ViewIds.xValueTvOrientation).text = x.toString()
            findViewById<TextView>(ViewIds.yValueTvOrientation).text = y.toString()
            findViewById<TextView>(ViewIds.degreeTvOrientation).text = z.toString()
            // Integer division runs before the float multiply. With positionPortrait 469 the step
            // is 46, so x = 2.0 gives animX 561. The minus on the y terms moves the landscape and
            // flat bubbles opposite to y.
            val animX = positionPortrait + (positionPortrait / 10) * x
            val animY = positionLandscape + -(positionLandscape / 15) * y
            val animFlatX = positionX + (positionX / 10) * x
            val animFlatY = positionY + -(positionY / 15) * y
            var tiltAnim: ImageView
            if (viewRotated == 0) {
                //For TiltIcon in Portrait Mode
                if (animX < deviceWidth / 11 || animX > deviceWidth / 1.28) {
                    return
                }
                // Feedback needs an exact float zero, not a range, so it fires only on readings of
                // exactly 0.0.
                if (x == 0.0f) {
                    if (shouldPlaySound) {
                        SoundPlayer.getInstance(this).play()
                    }
                    if (shouldVibrate) {
                        vibrate()
                    }
                }
                tiltAnim = findViewById(ViewIds.bubbleIvPortrait)
                tiltAnim.animate().x(animX).start()
            } else if (viewRotated == 1 || viewRotated == 2) {
                //For TiltIcon in Landscape Mode
                if (animY < deviceHeight / 4.165 || animY > deviceHeight / 1.55) {
                    return
                }
                if (y == 0.0f) {
                    if (shouldPlaySound) {
                        SoundPlayer.getInstance(this).play()
                    }
                    if (shouldVibrate) {
                        vibrate()
                    }
                }
                tiltAnim = findViewById(ViewIds.bubbleIvLandscape)
                tiltAnim.animate().y(animY).start()
            }
            // The flat bubble must stay inside both the horizontal and the vertical band used
            // above, or it does not move at all.
            if (animFlatX < deviceWidth / 11 || animFlatX > deviceWidth / 1.28 || animFlatY < deviceHeight / 4.165 || animFlatY > deviceHeight / 1.55) {
                return
            }
            if (x == 0.0f && y == 0.0f) {
                if (shouldPlaySound) {
                    SoundPlayer.getInstance(this).play()
                }
                if (shouldVibrate) {
                    vibrate()
                }
            }
            tiltAnim = findViewById(ViewIds.bubbleIv)
            // Only this animation carries the listener that toggles shouldAnimate. The portrait
            // and landscape bubble animations do not pause updates.
            tiltAnim.animate().x(animFlatX).y(animFlatY).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    shouldAnimate = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    shouldAnimate = true

                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            }).start()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * A z value above 5 shows levelContainer, and any other value shows the orientation container.
     * A y value below 5 counts as landscape, with the sign of x choosing 90 or 270 degrees, and
     * anything else counts as portrait. For example, x 9.5, y 1.0, z 2.0 shows the orientation
     * container and rotates it by 90. Rotation and bubble visibility change only when viewRotated
     * changes, so repeated events leave the views alone.
     */
    private fun handleRotations(x: Float, y: Float, z: Float) {
        if (!shouldRotate) return
        if (z > 5) {
            findViewById<ConstraintLayout>(ViewIds.levelContainer).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(ViewIds.levelContainerOrientation).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(ViewIds.levelContainer).visibility = View.GONE
            findViewById<ConstraintLayout>(ViewIds.levelContainerOrientation).visibility = View.VISIBLE
        }
        if (y < 5) {
            if (x > 0) {
                if (viewRotated != 1) {
                    rotateViews(90f)
                    findViewById<ImageView>(ViewIds.bubbleIvPortrait).visibility = View.GONE
                    findViewById<ImageView>(ViewIds.bubbleIvLandscape).visibility = View.VISIBLE
                }
                viewRotated = 1
            } else {
                if (viewRotated != 2) {
                    rotateViews(270f)
                    findViewById<ImageView>(ViewIds.bubbleIvPortrait).visibility = View.GONE
                    findViewById<ImageView>(ViewIds.bubbleIvLandscape).visibility = View.VISIBLE
                }
                viewRotated = 2
            }
        } else {
            if (viewRotated != 0) {
                rotateViews(0f)
                findViewById<ImageView>(ViewIds.bubbleIvPortrait).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.bubbleIvLandscape).visibility = View.GONE
            }
            viewRotated = 0
        }

    }

    /**
     * Turns only the orientation container's image and its three text views. The views in
     * levelContainer keep their rotation.
     */
    private fun rotateViews(deg: Float) {
        findViewById<ImageView>(ViewIds.levelIvOrientation).rotation = deg
        findViewById<TextView>(ViewIds.degreeTvOrientation).rotation = deg
        findViewById<TextView>(ViewIds.xValueTvOrientation).rotation = deg
        findViewById<TextView>(ViewIds.yValueTvOrientation).rotation = deg
    }

    @Suppress("DEPRECATION")
    private fun vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(500)
        }
    }

    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
