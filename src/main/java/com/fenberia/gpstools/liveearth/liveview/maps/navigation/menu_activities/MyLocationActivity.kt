/*
 * Shows the position stored in MapConstants on a Google map, with its resolved address and
 * coordinates, and lets the user change the map type, recenter, copy or share the address.
 * onCreate wires up the views and the map, loads banner and native ads, and schedules interstitial
 * setup for six seconds later. onMapReady then places the marker and tilts the camera once the map
 * exists. latitude, longitude and address are shared state, read by the click handlers, the map
 * callback and the marker and camera helpers. The interstitial objects built by the delayed setup
 * are handed to AdMediation when Back is pressed.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities

import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.CardView
import android.view.View
import android.widget.FrameLayout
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
import com.google.android.gms.maps.model.MarkerOptions
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.NavigationIds
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.MainActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.NativeAdHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.dialogs.MapTypeDialog
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.MapTypeListener
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.AddressResolver
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants

/**
 * Acts as its own click listener, map-ready callback and MapTypeListener, so the card taps, the
 * map and the type dialog all report back into this one instance.
 */
class MyLocationActivity : AppCompatActivity(), View.OnClickListener, OnMapReadyCallback, MapTypeListener {
    /**
     * Null until onMapReady runs, so every helper that touches the map checks it first.
     */
    private var googleMap: GoogleMap? = null
    private var address: String? = null
    private var clipBoardManager: ClipboardManager? = null
    /**
     * A zero in either coordinate is treated as no known position, and the marker and camera steps
     * are then skipped.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * Both interstitial fields stay null until the delayed setup runs and its gating check passes,
     * so pressing Back earlier passes nulls to AdMediation.
     */
    private var mInterstitialAdBack: InterstitialAd? = null
    private var fbInterstitialAdBack: com.facebook.ads.InterstitialAd? = null

    override fun onBackPressed() {
        val intentBack = Intent(this@MyLocationActivity, MainActivity::class.java)
        // This method neither starts the intent nor finishes the activity itself; leaving the
        // screen goes entirely through the AdMediation call.
        AdMediation.mediationOnBackPressed(this@MyLocationActivity, mInterstitialAdBack, fbInterstitialAdBack, intentBack)

    }


    /**
     * Created while the activity is being constructed on the main thread, so posted work also runs
     * on the main thread.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_location)
        initViews(savedInstanceState)
        initBannerAds()
        initNativeAds()

        // The 6000 ms delay keeps interstitial setup out of startup; onDestroy removes this
        // callback if the screen closes first.
        handler.postDelayed({ initInterstitialAds2() }, 6000)

    }

    private fun initInterstitialAds2() {

        val adCounterAndTimer = BillingHelper(this)
        if (adCounterAndTimer.shouldGiveAds()) {

            // Each branch constructs one network's interstitial here and passes it to AdManager's
            // loader for the other network, storing the loader's return value in the other field,
            // so both fields end up set either way.
            if (AdManager.shouldShowAdmob) {
                fbInterstitialAdBack =
                        com.facebook.ads.InterstitialAd(this@MyLocationActivity, AdManager.fb_interstitial_id_inApp_1)

                mInterstitialAdBack = AdManager.loadAdMobInterstitialAd(this@MyLocationActivity, fbInterstitialAdBack)
            } else {
                mInterstitialAdBack = InterstitialAd(this@MyLocationActivity)
                mInterstitialAdBack!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAdBack = AdManager.loadFbInterstitialAd(this@MyLocationActivity, mInterstitialAdBack)
            }
        }
    }

    private fun initBannerAds() {


        val adCounterAndTimer = BillingHelper(this@MyLocationActivity)
        val adContainer = findViewById<LinearLayout>(R.id.adContainer)

        val admobAdView = AdView(this@MyLocationActivity)
        admobAdView.adUnitId = AdManager.banner_admob_inApp
        admobAdView.setAdSize(AdSize.BANNER)

        val fbAdView = com.facebook.ads.AdView(
            this@MyLocationActivity,
            AdManager.fb_banner_id_inApp_1,
            com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )

        // Both ad views are built before this check, but they are only handed to AdManager for
        // loading when ads are allowed.
        if (adCounterAndTimer.shouldGiveAds()) {


            AdManager.loadBannerForMainMediation(adContainer, admobAdView, fbAdView)
        }


    }


    private fun initViews(savedInstanceState: Bundle?) {
        clipBoardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Initializes the maps SDK before use, so BitmapDescriptorFactory and CameraUpdateFactory
        // work in the marker and camera helpers.
        MapsInitializer.initialize(this)
        val mapView = findViewById<MapView>(NavigationIds.ViewIds.mapView)
        mapView.onCreate(savedInstanceState)
        mapView.onResume()
        // The map callback reads latitude and longitude, which are assigned further down in this
        // same method.
        mapView.getMapAsync(this)

        //Variables For Current Position
        latitude = MapConstants.myLatitude
        longitude = MapConstants.myLongitude
        // Resolved only once here. Copy and share use this string, and a later recenter tap does
        // not refresh it.
        address = AddressResolver
            .getAddressFromLocation(this@MyLocationActivity, latitude, longitude)

        //Views
        val cvMapType = findViewById<CardView>(NavigationIds.ViewIds.cvMapType)
        val cvCurrentLoc = findViewById<CardView>(NavigationIds.ViewIds.cvCurrentLoc)
        val cvCopy = findViewById<CardView>(NavigationIds.ViewIds.cvCopy)
        val cvShare = findViewById<CardView>(NavigationIds.ViewIds.cvShare)
        cvMapType.setOnClickListener(this)
        cvCurrentLoc.setOnClickListener(this)
        cvCopy.setOnClickListener(this)
        cvShare.setOnClickListener(this)

        val locationTv = findViewById<TextView>(NavigationIds.ViewIds.locationTv)
        // If no address was resolved, this is null and the TextView stays empty.
        locationTv.text = address

        val valueLatitude = findViewById<TextView>(NavigationIds.ViewIds.valueLatitude)
        valueLatitude.text = latitude.toString()

        val valueLongitude =
            findViewById<TextView>(NavigationIds.ViewIds.valueLongitude)
        valueLongitude.text = longitude.toString()

    }


    private fun initNativeAds() {
        val adCounterAndTimer = BillingHelper(this@MyLocationActivity)
        val nativeAdContainerFacebook = findViewById<LinearLayout>(R.id.native_ad_container)
        val admob_container = findViewById<LinearLayout>(R.id.layoutAdmobNative)
        val placeHolder = findViewById<FrameLayout>(R.id.fl_adplaceholder)
        // Native ads are requested only when the gate allows; otherwise the three containers are
        // left as the layout defines them.
        if (adCounterAndTimer.shouldGiveAds()) {

            NativeAdHelper.loadNativeMediationWithPriority(
                this@MyLocationActivity,
                nativeAdContainerFacebook,
                placeHolder,
                admob_container
            )
        }

    }


    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.cvMapType -> {
                val mapTypeDialog = MapTypeDialog(this, this)
                mapTypeDialog.show()

            }
            R.id.cvCurrentLoc -> {
                latitude = MapConstants.myLatitude
                longitude = MapConstants.myLongitude
                // Re-reads MapConstants, so a tap picks up a newer position: a stored 0.0,0.0 that
                // has since become a real fix now gets a marker and camera move.
                if (latitude != 0.0 && longitude != 0.0) {
                    addMarker()
                    animateCameraThreeD()
                }
            }
            R.id.cvCopy ->
                if (address != null) {
                    // Copy and share both do nothing when no address was resolved.
                    clipBoardManager?.text = address
                    Toast.makeText(this, "Address Copied", Toast.LENGTH_SHORT).show()
                }
            R.id.cvShare -> if (address != null) {
                shareAddress()
            }
        }
    }


    private fun shareAddress() {

        try {

            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"

            // For an address string A, the shared text is "Location: A." with a trailing period.
            val shareBody = "Location: $address."
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share this location with your friends!")
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            // The chooser lets the user pick any app that handles text/plain; any exception is
            // only logged.
            startActivity(Intent.createChooser(shareIntent, "Share Location using..."))

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun onMapReady(googleMap: GoogleMap?) {
        this.googleMap = googleMap
        // A bottom padding of 275 pixels moves the map's effective centre and its controls up from
        // the bottom edge.
        this.googleMap!!.setPadding(0, 0, 0, 275)
        this.googleMap!!.uiSettings.setMapToolbarEnabled(false)
        // This uses the same nonzero rule as the recenter tap, so the marker and camera move
        // happen only when a position is known.
        if (latitude != 0.0 && longitude != 0.0) {
            addMarker()
            animateCameraThreeD()
        }
    }

    private fun addMarker() {
        try {

            if (googleMap != null) {
                // Clearing first keeps exactly one marker on the map after repeated recenter taps.
                googleMap!!.clear()
            }

            if (googleMap != null)
                googleMap!!.addMarker(MarkerOptions()
                    .icon(BitmapDescriptorFactory.defaultMarker())
                    .title("Current Location")
                    .position(LatLng(latitude, longitude)))
        } catch (ignored: Exception) {
        }

    }

    private fun animateCameraThreeD() {
        // A bearing of -10°, a tilt of 65° and zoom 16 give a slightly rotated, steeply angled
        // close view of the stored position.
        val cameraPosition = CameraPosition.Builder()
            .bearing(-10.0f)
            .target(LatLng(latitude, longitude)) //target
            .tilt(65.0f)
            .zoom(16f)
            .build()

        try {


            if (googleMap != null) {
                googleMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setThisType(mapType: Int) {
        // Reported through MapTypeListener: 0 is normal, 1 satellite and 2 terrain. Any other
        // value is ignored, and nothing changes before the map is ready.
        when (mapType) {
            0 ->
                //Normal Map
                if (googleMap != null) {
                    googleMap!!.setMapType(GoogleMap.MAP_TYPE_NORMAL)
                }
            1 ->
                //Satellite Map
                if (googleMap != null) {
                    googleMap!!.setMapType(GoogleMap.MAP_TYPE_SATELLITE)
                }
            2 ->
                //Terrain Map
                if (googleMap != null) {
                    googleMap!!.setMapType(GoogleMap.MAP_TYPE_TERRAIN)
                }
        }
    }

    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen, and the map lets go of its
        // resources.
        handler.removeCallbacksAndMessages(null)
        // Looked up again by id because the MapView is not kept in a field.
        findViewById<MapView>(NavigationIds.ViewIds.mapView).onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Forwards the low-memory signal to the MapView so it can release what it caches.
        findViewById<MapView>(NavigationIds.ViewIds.mapView).onLowMemory()
    }
}
