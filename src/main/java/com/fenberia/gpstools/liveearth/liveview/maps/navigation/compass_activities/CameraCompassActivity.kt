/*
 * Shows a live rear-camera preview behind a compass dial that turns with the heading from the
 * orientation sensor, and adds a tint picker, banner ads and interstitial ads. onCreate builds the
 * views and finds the sensor, then opens the camera at once below API 23, or after the CAMERA
 * runtime grant is confirmed. The opened Camera and its CameraPreview live in fields shared by
 * onPause, which releases them, and onResume, which reopens them. Each sensor reading goes through
 * onSensorChanged, which rewrites the heading text and animates the dial from the last stored
 * rotation. Interstitials are set up 6 seconds after creation and are passed along on back press,
 * which leads to CompassActivity.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.compass_activities

import android.Manifest.permission
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.hardware.Camera
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v4.app.ActivityCompat
import android.support.v4.widget.ImageViewCompat
import android.support.v7.app.AppCompatActivity
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bitapps19.gpslocationtracker.R
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.NavigationIds
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.ColorSelectListener
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.dialogs.ColorPickerDialog
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.CompassActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.CameraHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.CameraPreview

class CameraCompassActivity : AppCompatActivity(), SensorEventListener, ColorSelectListener {

    /**
     * Both interstitials stay null until the delayed setup runs and ads are due; onBackPressed
     * passes them on either way.
     */
    private var mInterstitialAdBack: InterstitialAd? = null
    private var fbInterstitialAdBack: com.facebook.ads.InterstitialAd? = null

    private var cameraPreview: FrameLayout? = null
    private var mCamera: Camera? = null
    private var preview: CameraPreview? = null
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    /**
     * Last rotation applied to the dial, stored as the negated heading, so each new animation
     * starts where the previous one ended.
     */
    private var currentDegree = 0.0f

    /**
     * Picks the primary network by AdManager.shouldShowAdmob and builds the other network's
     * interstitial object. It hands that object to the primary network's loader, and the loader's
     * result fills the remaining field. Nothing is set when BillingHelper reports that no ads are
     * due.
     */
    private fun initInterstitialAds2() {
        if (BillingHelper(this).shouldGiveAds()) {
            if (AdManager.shouldShowAdmob) {
                fbInterstitialAdBack = com.facebook.ads.InterstitialAd(
                        this,
                        AdManager.fb_interstitial_id_inApp_1
                )
                mInterstitialAdBack =
                        AdManager.loadAdMobInterstitialAd(this, fbInterstitialAdBack)
            } else {
                mInterstitialAdBack = InterstitialAd(this)
                mInterstitialAdBack!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAdBack =
                        AdManager.loadFbInterstitialAd(this, mInterstitialAdBack)
            }
        }
    }

    override fun onBackPressed() {
        val compassIntent =
                Intent(this, CompassActivity::class.java)

        // The back intent targets CompassActivity; the ads passed here may still be null, and
        // AdMediation decides how to use them.
        AdMediation.mediationOnBackPressed(
                this,
                mInterstitialAdBack,
                fbInterstitialAdBack,
                compassIntent
        )

    }

    /**
     * Created during construction on the main thread, so the posted interstitial setup runs on the
     * UI looper.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_compass)
        initViews()
        initBannerAds()
        // Interstitial setup waits 6000 ms after creation; onDestroy cancels it if the screen
        // closes first.
        handler.postDelayed({ initInterstitialAds2() }, 6000)
    }

    private fun initBannerAds() {
        val billingHelper = BillingHelper(this)
        val adContainer = findViewById<LinearLayout>(R.id.adContainer)

        // Both banner views are built every time, but they reach the mediation loader only when
        // ads are due.
        val mAdView = AdView(this)
        mAdView.adUnitId = AdManager.banner_admob_inApp
        mAdView.adSize = AdSize.BANNER
        val fbBanner = com.facebook.ads.AdView(
                this,
                AdManager.fb_banner_id_inApp_1,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )

        if (billingHelper.shouldGiveAds()) {
            AdManager.loadBannerForMainMediation(adContainer, mAdView, fbBanner)
        }
    }

    private fun initViews() {
        cameraPreview = findViewById(R.id.frameLayout)
        // The permission request reads permissionArray, so CAMERA must be written here before
        // checkCameraPermission runs below.
        permissionArray[0] = permission.CAMERA
        findViewById<ImageView>(NavigationIds.ViewIds.backBtn).setOnClickListener { onBackPressed() }
        findViewById<ImageView>(NavigationIds.ViewIds.colorPickerIv).setOnClickListener { openColorDialog() }
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // A null sensor only triggers the toast; no heading readings then arrive, and the dial
        // stays still.
        sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        if (sensor == null) {
            Toast.makeText(this, "Orientation Sensor is not available in your device\n  Compass will not work!", Toast.LENGTH_SHORT).show()
        }
        // Below API 23 the install-time grant is enough, so the camera opens at once; newer
        // versions check the runtime grant first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initializeCamera()
        } else {
            checkCameraPermission()
        }

    }

    private val permissionArray = arrayOf("")

    private fun checkCameraPermission() {
        if (ActivityCompat.checkSelfPermission(this, permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            try {
                // Request code 1 is the code that onRequestPermissionsResult matches; the answer
                // arrives there asynchronously.
                ActivityCompat.requestPermissions(this, permissionArray, 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {

            initializeCamera()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // An empty result array, as when the request is cancelled, counts as a denial and only
            // shows the toast.
            1 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initializeCamera()
            } else {
                Toast.makeText(
                        this,
                        "Please Restart App and Grant Camera permission for using Camera Compass Functionality.",
                        Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun initializeCamera() {
        try {
            // If opening fails, getInstance returns null and the !! below throws; the catch
            // absorbs it, so no preview view is added.
            mCamera = getInstance()
            CameraHelper.setCameraDisplayOrientation(this, 0, mCamera!!)
            if (mCamera != null) {
                preview = CameraPreview(this, mCamera, this)
            }
            if (cameraPreview != null) cameraPreview!!.addView(preview)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getInstance(): Camera? {
        var c: Camera? = null
        try {
            // Opens the first back-facing camera; any exception, such as the camera being held by
            // another app, leaves c null.
            c = Camera.open()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return c // attempt to get a Camera instance
    }

    private fun openColorDialog() {
        ColorPickerDialog(this, this).show()
    }

    /**
     * Accuracy changes are ignored; readings are used as they arrive.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    @SuppressLint("SetTextI18n")
    override fun onSensorChanged(event: SensorEvent?) {
        val mySensor = event!!.sensor
        if (mySensor.type == Sensor.TYPE_ORIENTATION) {
            val currentVal = event.values[0]
            // Example: a reading of 89.6 shows "90° Degrees". With currentDegree at -80, the dial
            // animates from -80 to -89.6 around its centre, turning opposite to the heading.
            val degree = Math.round(currentVal)
            val heading = findViewById<TextView>(NavigationIds.ViewIds.valueTv)
            heading.text = "$degree° Degrees"
            val ra = RotateAnimation(
                    currentDegree,
                    -currentVal,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
            )
            ra.duration = 210
            // fillAfter keeps the final angle after the 210 ms animation instead of letting the
            // view snap back to its layout rotation.
            ra.fillAfter = true
            findViewById<ConstraintLayout>(NavigationIds.ViewIds.compassCarrier).startAnimation(ra)
            currentDegree = -currentVal

        }
    }

    override fun onResume() {
        super.onResume()
        if (ActivityCompat.checkSelfPermission(this, permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // A camera opened since the last pause, as in onCreate, is kept, since a second open
            // would fail while it is held.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && mCamera == null) {
                // Clears any earlier preview view before initializeCamera adds a fresh one.
                cameraPreview!!.removeAllViews()
                initializeCamera()
            }
        }
        // Pairs with the unregister in onPause, so readings arrive only while the activity is
        // resumed.
        sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST)

    }

    override fun onPause() {
        sensorManager?.unregisterListener(this)
        if (ActivityCompat.checkSelfPermission(this, permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (mCamera != null) {
                try {
                    // Order matters here: the surface callback is removed first so it no longer
                    // drives the camera, then the preview stops and its callback is cleared before
                    // release.
                    preview!!.holder.removeCallback(preview)
                    mCamera!!.stopPreview()
                    mCamera!!.setPreviewCallback(null)
                    mCamera!!.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Cleared even if release threw, so the next onResume sees null and opens a new
                // camera.
                mCamera = null
            }
        }
        super.onPause()
    }

    /**
     * Receives the color picked in the dialog that openColorDialog opens with this activity as
     * listener; the color tints the compass image, and any failure is ignored.
     */
    override fun setThisColor(color: Int) {
        try {
            ImageViewCompat.setImageTintList(
                    findViewById<ImageView>(NavigationIds.ViewIds.compassImage)
                    , ColorStateList.valueOf(color)
            )
        } catch (ignored: Exception) {
        }

    }

    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
