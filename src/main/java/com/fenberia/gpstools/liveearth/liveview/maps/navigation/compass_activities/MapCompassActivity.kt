/*
 * Shows a compass dial over a Google map centred on a stored location, with the dial turning as
 * the orientation sensor reports headings. onCreate reads the map mode from the launching intent
 * and the coordinates from MapConstants, starts the MapView and asks for the map asynchronously.
 * onMapReady then applies normal, night or satellite styling, and when a location is known it
 * places a marker and tilts the camera toward it. Sensor listening is tied to onResume and
 * onPause, and the tint picker recolours the dial. Interstitials set up 6 seconds after creation
 * are passed on at back press, which leads to CompassActivity.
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
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.NavigationIds
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.ColorSelectListener
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.dialogs.ColorPickerDialog
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.CompassActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants

class MapCompassActivity : AppCompatActivity(), SensorEventListener, OnMapReadyCallback, ColorSelectListener {

    private var mInterstitialAdBack: InterstitialAd? = null
    private var fbInterstitialAdBack: com.facebook.ads.InterstitialAd? = null

    /**
     * Null until onMapReady delivers the map; every use goes through ?., so calls before then do
     * nothing.
     */
    private var googleMap: GoogleMap? = null

    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    /**
     * Last rotation applied to the dial, kept as the negated heading so the next animation starts
     * from it.
     */
    private var currentDegree = 0.0f
    /**
     * Default mode; initViews replaces it with the intent extra before the map is ready.
     */
    private var actionReceived = MapConstants.NORMAL_MAP_MODE_KEY
    /**
     * Both coordinates are copied once at creation, so later changes in MapConstants do not reach
     * this screen.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    /**
     * Chooses the primary network by AdManager.shouldShowAdmob, creates the other network's
     * interstitial and passes it to the primary loader, whose returned ad fills the second field.
     * Nothing happens when ads are not due.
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

        // Both ads may still be null here, for example when the back press comes within the first
        // 6 seconds; AdMediation receives them along with the CompassActivity intent.
        AdMediation.mediationOnBackPressed(
                this,
                mInterstitialAdBack,
                fbInterstitialAdBack,
                compassIntent
        )

    }

    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_compass)
        initViews(savedInstanceState)
        initBannerAds()
        // Delayed by 6000 ms; onDestroy removes the pending callback if the screen closes sooner.
        handler.postDelayed({ initInterstitialAds2() }, 6000)
    }

    private fun initViews(savedInstanceState: Bundle?) {
        // The launching intent chooses the map mode that onMapReady applies later.
        actionReceived = intent.getStringExtra(MapConstants.COMPASS_TO_ITS_MAP_ACTIVITY)
        latitude = MapConstants.myLatitude
        longitude = MapConstants.myLongitude
        // Initializing Maps first makes the factory classes used in addMarker and
        // animateCameraThreeD usable.
        MapsInitializer.initialize(this)
        // The MapView needs its lifecycle forwarded by hand: onCreate and onResume here, and
        // onDestroy and onLowMemory further down. getMapAsync later calls onMapReady on this
        // activity.
        findViewById<MapView>(NavigationIds.ViewIds.mapView).onCreate(savedInstanceState)
        findViewById<MapView>(NavigationIds.ViewIds.mapView).onResume()
        findViewById<MapView>(NavigationIds.ViewIds.mapView).getMapAsync(this)
        findViewById<ImageView>(NavigationIds.ViewIds.backBtn).setOnClickListener { onBackPressed() }
        findViewById<ImageView>(NavigationIds.ViewIds.colorPickerIv).setOnClickListener { openColorDialog() }
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // A null sensor only shows the toast; the heading text and dial then never change.
        sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        if (sensor == null) {
            Toast.makeText(
                    this,
                    "Orientation Sensor is not available in your device\n  Compass will not work!",
                    Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun initBannerAds() {
        val billingHelper = BillingHelper(this)
        val adContainer = findViewById<LinearLayout>(R.id.adContainer)

        // Both banner views are always built, but they are loaded only when BillingHelper says ads
        // are due.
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

    @SuppressLint("SetTextI18n")
    override fun onSensorChanged(event: SensorEvent?) {
        val mySensor = event!!.sensor
        if (mySensor.type == Sensor.TYPE_ORIENTATION) {
            val currentVal = event.values[0]
            // Example: a reading of 271.4 rounds to 271 for the text, and the dial animates from
            // the stored angle to -271.4 and keeps that angle afterwards.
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
            ra.fillAfter = true
            findViewById<ConstraintLayout>(NavigationIds.ViewIds.compassCarrier).startAnimation(ra)
            currentDegree = -currentVal

        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onMapReady(map: GoogleMap?) {
        googleMap = map
        // This when has no else branch, so a mode matching none of the three keys leaves the map
        // at its default type.
        when (actionReceived) {
            MapConstants.NORMAL_MAP_MODE_KEY -> googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
            MapConstants.NIGHT_MAP_MODE_KEY -> {
                // Night mode turns the heading text and the dial tint white and loads the dark
                // style from a raw resource; a later color pick replaces this tint.
                findViewById<TextView>(NavigationIds.ViewIds.valueTv).setTextColor(
                        resources.getColor(
                                R.color.colorWhite
                        )
                )
                try {
                    ImageViewCompat.setImageTintList(
                            findViewById<ImageView>(NavigationIds.ViewIds.compassImage)
                            , ColorStateList.valueOf(
                            resources.getColor(
                                    R.color.colorWhite
                            )
                    )
                    )
                } catch (ignored: Exception) {
                }

                googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
                googleMap?.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                                this,
                                R.raw.map_style_night
                        )
                )
            }
            MapConstants.SATELLITE_MAP_MODE_KEY -> googleMap?.mapType = GoogleMap.MAP_TYPE_SATELLITE
        }
        // Either coordinate being exactly 0.0 skips the marker and the camera move; for example,
        // latitude 0.0 with longitude 30.5 shows the unpositioned map.
        if (latitude != 0.0 && longitude != 0.0) {
            addMarker()
            animateCameraThreeD()
        }
    }

    private fun addMarker() {
        try {
            // clear removes any earlier marker so only one location pin is shown; hue 0.0 gives
            // the red default pin.
            googleMap?.clear()
            googleMap?.addMarker(
                    MarkerOptions()
                            .icon(BitmapDescriptorFactory.defaultMarker(0.0f))
                            .title("Current Location")
                            .position(
                                    LatLng(
                                            latitude,
                                            longitude
                                    )
                            )
            )
        } catch (ignored: Exception) {
        }

    }

    private fun animateCameraThreeD() {
        // The camera is tilted 65 degrees and zoomed to 16, with a bearing of -10 turning the view
        // slightly off north. animateCamera moves there smoothly instead of jumping.
        val position = CameraPosition.Builder()
                .bearing(-10f)
                .target(LatLng(latitude, longitude))
                .tilt(65f)
                .zoom(16f).build()
        try {
            googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(position))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        // Pairs with the unregister in onPause, so headings arrive only while the activity is
        // resumed.
        sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST)

    }

    override fun onPause() {
        // Unregistering first stops dial animations while the screen is not in front.
        sensorManager?.unregisterListener(this)
        super.onPause()
    }

    private fun openColorDialog() {
        ColorPickerDialog(this, this).show()
    }

    /**
     * Called with the color picked in the dialog opened by openColorDialog; it tints the compass
     * image, including over the white night-mode tint, and errors are swallowed.
     */
    override fun setThisColor(color: Int) {
        try {
            ImageViewCompat.setImageTintList(
                    findViewById<ImageView>(NavigationIds.ViewIds.compassImage)
                    , ColorStateList.valueOf(color)
            )
        } catch (e: Exception) {

        }

    }

    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen, and the map lets go of its
        // resources.
        handler.removeCallbacksAndMessages(null)
        findViewById<MapView>(NavigationIds.ViewIds.mapView).onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Forwards the activity's low-memory signal to the MapView, which only receives it by
        // hand.
        findViewById<MapView>(NavigationIds.ViewIds.mapView).onLowMemory()
    }
}
