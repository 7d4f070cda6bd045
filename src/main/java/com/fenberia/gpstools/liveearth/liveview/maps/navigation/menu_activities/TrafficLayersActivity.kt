/*
 * Shows a map that starts at the stored position in MapConstants and lets the user search an
 * address, change the map type, toggle traffic, recenter, or open Street View in the Google Maps
 * app. The latitude and longitude fields are shared state. Start-up, recenter and search write
 * them, and the marker, camera and Street View intent read them. The map arrives later through
 * getMapAsync. Until then googleMap is null and the ?. calls do nothing, and onMapReady draws the
 * first marker. Banner and native ads load in onCreate, and the back interstitial is set up 6
 * seconds later.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.bitapps19.gpslocationtracker.R
import com.facebook.ads.InterstitialAd
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.MainActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.NativeAdHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.MapTypeListener
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.dialogs.MapTypeDialog
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.AddressResolver
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants
import kotlinx.android.synthetic.main.activity_traffic_layers.*

class TrafficLayersActivity : AppCompatActivity(), View.OnClickListener,
    TextView.OnEditorActionListener, OnMapReadyCallback, MapTypeListener {

    // A zero in either coordinate counts as no position, and every marker and camera step checks
    // for it. For example, (0.0, 31.2) is skipped.
    private var latitude = 0.0
    private var longitude = 0.0

    // Stays null until onMapReady. Calls made before then through ?. are silently dropped.
    private var googleMap: GoogleMap? = null
    // Mirrors the value last sent to setTrafficEnabled. It starts false, which matches the map's
    // default with no traffic layer.
    private var isTrafficEnabled = false


    // Null until the delayed setup runs, and always null when shouldGiveAds() is false.
    private var fbInterstitialAdBack: InterstitialAd? = null

    private var mInterstitialAdBack: com.google.android.gms.ads.InterstitialAd? = null


    // Only the back pair exists on this screen. shouldShowAdmob picks which object is built here
    // and which one the other network's loader returns.
    private fun initInterstitialAds2() {
        val billingHelper = BillingHelper(this)
        if (billingHelper.shouldGiveAds()) {


            if (AdManager.shouldShowAdmob) {
                fbInterstitialAdBack = InterstitialAd(this, AdManager.fb_interstitial_id_inApp_1)
                mInterstitialAdBack = AdManager.loadAdMobInterstitialAd(this, fbInterstitialAdBack)
            } else {
                mInterstitialAdBack =
                    com.google.android.gms.ads.InterstitialAd(this)
                mInterstitialAdBack!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAdBack = AdManager.loadFbInterstitialAd(this, mInterstitialAdBack)
            }


        }
    }


    // super is not called, so leaving for MainActivity is left to AdMediation.
    override fun onBackPressed() {

        val intent = Intent(this, MainActivity::class.java)
        AdMediation.mediationOnBackPressed(this, mInterstitialAdBack, fbInterstitialAdBack, intent)


    }

    // This handler is created with the activity, before onCreate posts to it. onDestroy clears it.
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_traffic_layers)

        initViews(savedInstanceState)

        initBannerAds()
        initNativeAds()

        // Back presses in the first 6000 ms pass null ads to AdMediation.
        handler.postDelayed({
            initInterstitialAds2()
        }, 6000)

    }


    private fun initViews(savedInstanceState: Bundle?) {
        // The position is read once at start-up. If it is still zero, the map opens with no
        // marker.
        latitude = MapConstants.myLatitude
        longitude = MapConstants.myLongitude

        backBtn.setOnClickListener(this)
        searchIcon.setOnClickListener(this)
        cvMapType.setOnClickListener(this)
        cvCurrentLoc.setOnClickListener(this)
        cvTraffic.setOnClickListener(this)
        cvStreetView.setOnClickListener(this)

        editText.setOnEditorActionListener(this)

        // Initialises the maps library before the MapView is used or markers are built.
        MapsInitializer.initialize(this)


        // The MapView is only told about onCreate, onResume, onLowMemory and onDestroy. Here
        // onResume is forwarded right away in onCreate.
        mapView.onCreate(savedInstanceState)
        mapView.onResume()
        // onMapReady is called later. The marker for the start-up position is drawn there, not
        // here.
        mapView.getMapAsync(this)
    }
    private fun initBannerAds() {

        val billingHelper = BillingHelper(this)

        val  adContainer = findViewById<LinearLayout>(R.id.adContainer)
        val  mAdMobAd = AdView(this@TrafficLayersActivity)
        mAdMobAd.adUnitId = AdManager.banner_admob_inApp
        mAdMobAd.adSize = AdSize.BANNER



        // Instantiate an FBAdView object
        val  fBAdView = com.facebook.ads.AdView(
            this@TrafficLayersActivity,
            AdManager.fb_banner_id_inApp_1,
            com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )

        if (billingHelper.shouldGiveAds()) {
            AdManager.loadBannerForMainMediation(adContainer, mAdMobAd, fBAdView)
        }

    }

    // The native ad views are looked up every time, but they are only filled when shouldGiveAds()
    // is true.
    private fun initNativeAds() {

        val billingHelper = BillingHelper(this)
        val native_ad_container = findViewById<LinearLayout>(R.id.native_ad_container)
        val admobNativeAd = findViewById<LinearLayout>(R.id.layoutAdmobNative)
        val fl_adplaceholder = findViewById<FrameLayout>(R.id.fl_adplaceholder)
        if (billingHelper.shouldGiveAds()) {
            NativeAdHelper.loadNativeMediationWithPriority(this, native_ad_container, fl_adplaceholder, admobNativeAd)
        }
    }




    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backBtn -> onBackPressed()

            R.id.searchIcon -> performSearchAction()

            R.id.cvMapType -> {
                MapTypeDialog(this, this).show()
            }
            R.id.cvCurrentLoc -> {
                // Clears the search text and reads MapConstants again, so a position stored after
                // start-up is used.
                editText.setText("")
                latitude = MapConstants.myLatitude
                longitude = MapConstants.myLongitude
                if (latitude != 0.0 && longitude != 0.0) {
                    addMarker()
                    animateCameraThreeD()
                }
            }
            R.id.cvTraffic -> {
                // Flips the map's traffic layer, the stored flag and the icon together. The flag
                // and icon change even before the map is ready.
                if (isTrafficEnabled) {
                    googleMap?.setTrafficEnabled(false)
                    iv3.setImageResource(R.drawable.ic_traffic)
                    isTrafficEnabled = false
                } else {
                    googleMap?.setTrafficEnabled(true)
                    iv3.setImageResource(R.drawable.ic_traffic_off)
                    isTrafficEnabled = true
                }
            }
            R.id.cvStreetView -> {
                try {
                    // Google Maps handles the google.streetview URI with cbll as
                    // latitude,longitude, and setPackage limits the intent to that app. If the app
                    // is missing, startActivity throws ActivityNotFoundException, which is caught
                    // and logged here.
                    val streetViewUri =
                        Uri.parse("google.streetview:cbll=$latitude,$longitude")
                    val streetViewIntent = Intent(Intent.ACTION_VIEW, streetViewUri)
                    streetViewIntent.setPackage("com.google.android.apps.maps")
                    startActivity(streetViewIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    // Any editor action runs a search, whatever actionId or key event it carries. Returning true
    // consumes it.
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        performSearchAction()
        return true
    }

    private fun performSearchAction() {
        // Trimmed input that is empty shows a toast and changes nothing.
        val address = editText.text.toString().trim()
        if (address.isNotEmpty()) {

            val latLng: LatLng? =
                AddressResolver.getLocationFromAddress(this, address)

            // A null result leaves the old position, marker and camera as they were.
            if (latLng != null) {
                latitude = latLng.latitude
                longitude = latLng.longitude
                if (latitude != 0.0 && longitude != 0.0) {
                    addMarker()
                    animateCameraThreeD()
                }
            }

        } else
            Toast.makeText(this, "Please enter any location", Toast.LENGTH_SHORT).show()
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        this.googleMap = googleMap
        // The 275 px bottom padding moves the camera centre and the map controls up above the
        // bottom of the screen. The parameter is nullable in this signature, so !! is used.
        this.googleMap!!.setPadding(
            0, 0,
            0, 275
        )
        val uiSettings: UiSettings = googleMap!!.uiSettings
        uiSettings.setMapToolbarEnabled(false)
        // Draws the start-up position once the map exists, unless it is zero.
        if (latitude != 0.0 && longitude != 0.0) {
            addMarker()
            animateCameraThreeD()
        }
    }

    private fun addMarker() {
        try {
            // clear() removes every earlier marker, so only the current position is shown. Any
            // exception is swallowed.
            googleMap?.clear()
            googleMap?.addMarker(
                MarkerOptions().icon(
                    BitmapDescriptorFactory.defaultMarker()
                )
                    .title("Location").position(
                        LatLng(latitude, longitude)
                    )
            )
        } catch (e: Exception) {
        }

    }

    // Bearing is measured clockwise from north, so -10 turns the view 10 degrees toward west. A
    // tilt of 65 with zoom 16 gives an angled view at street level.
    private fun animateCameraThreeD() {
        val cameraPosition: CameraPosition = CameraPosition.Builder()
            .bearing(-10f)
            .target(LatLng(latitude, longitude))
            .tilt(65f)
            .zoom(16f).build()
        try {
            googleMap?.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    cameraPosition
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setThisType(mapType: Int) {
        // 0, 1 and 2 select normal, satellite and terrain. Any other value leaves the map type
        // unchanged.
        when (mapType) {
            0 -> googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
            1 -> googleMap?.mapType =
                GoogleMap.MAP_TYPE_SATELLITE
            2 -> googleMap?.mapType =
                GoogleMap.MAP_TYPE_TERRAIN
        }
    }

    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen, and the map lets go of its
        // resources.
        handler.removeCallbacksAndMessages(null)
        mapView.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // The MapView does not get this callback on its own, so it is forwarded here.
        mapView.onLowMemory()
    }
}
