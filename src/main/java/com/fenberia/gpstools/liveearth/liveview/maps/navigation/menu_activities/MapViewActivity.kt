/*
 * Shows one place from a StreetView parcel on an embedded Google map with a marker and a tilted
 * camera, and opens Street View for that point in the Google Maps app. onCreate reads the extra,
 * forwards lifecycle calls to the MapView and requests the map asynchronously. onMapReady stores
 * the map and places the marker and camera only when the coordinates are non-zero. As on other
 * screens, the interstitial setup is delayed 6000 ms and Back goes through ad mediation, here with
 * an intent for StreetViewActivity.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.CardView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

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
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.StreetView
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants

class MapViewActivity : AppCompatActivity(), View.OnClickListener, OnMapReadyCallback {

    /**
     * The default stays until the parcel is read, and it serves as both the header text and the
     * marker title.
     */
    private var placeName = "Place Street View"
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * Null until onMapReady, which is why addMarker and animateCameraThreeD use safe calls.
     */
    private var googleMap: GoogleMap? = null


    private var mInterstitialAdBack: InterstitialAd? = null
    private var fbInterstitialAdBack: com.facebook.ads.InterstitialAd? = null

    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_view)
        initViews(savedInstanceState)
        initBannerAds()

        // Interstitial ads are set up after a short delay
        handler.postDelayed({ initInterstitialAds2() }, 6000)

    }

    private fun initInterstitialAds2() {
        val billingHelper = BillingHelper(this)
        if (billingHelper.shouldGiveAds()) {
            if (AdManager.shouldShowAdmob){
                fbInterstitialAdBack = com.facebook.ads.InterstitialAd(this, AdManager.fb_interstitial_id_inApp_1)
                mInterstitialAdBack = AdManager.loadAdMobInterstitialAd(this, fbInterstitialAdBack)
            }else{
                mInterstitialAdBack = InterstitialAd(this)
                mInterstitialAdBack!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAdBack = AdManager.loadFbInterstitialAd(this, mInterstitialAdBack)
            }
        }
    }


    override fun onBackPressed() {
        val intent = Intent(this, StreetViewActivity::class.java)
        AdMediation.mediationOnBackPressed(this, mInterstitialAdBack, fbInterstitialAdBack, intent)
    }

    /**
     * The parcel's coordinates and name must be set before getMapAsync, because onMapReady reads
     * them.
     */
    private fun initViews(savedInstanceState: Bundle?) {

        if (intent != null) {

            val streetView = intent.getParcelableExtra<StreetView>(MapConstants.STREET_VIEW_TO_DETAILS_ACTIVITY)
            latitude = streetView.placeLatitude
            longitude = streetView.placeLongitude
            placeName = streetView.placeName

            findViewById<TextView>(NavigationIds.ViewIds.headerTitle).text = placeName
        }

        findViewById<ImageView>(NavigationIds.ViewIds.backBtn).setOnClickListener(this)
        findViewById<CardView>(NavigationIds.ViewIds.cvStreetView).setOnClickListener(this)

        // Initialises the Maps SDK so that BitmapDescriptorFactory and CameraUpdateFactory can be
        // used once the map is ready.
        MapsInitializer.initialize(this)

        // A MapView needs the host's lifecycle forwarded to it. Here onCreate and onResume are
        // called at once, onDestroy and onLowMemory are forwarded later, and getMapAsync later
        // calls onMapReady.
        findViewById<MapView>(NavigationIds.ViewIds.mapView).onCreate(savedInstanceState)
        findViewById<MapView>(NavigationIds.ViewIds.mapView).onResume()
        findViewById<MapView>(NavigationIds.ViewIds.mapView).getMapAsync(this)
    }

    private fun initBannerAds() {
        val billingHelper = BillingHelper(this@MapViewActivity)
        val adContainer = findViewById<LinearLayout>(R.id.adContainer)

        val adView = AdView(this)
        adView.adUnitId = AdManager.banner_admob_inApp
        adView.setAdSize(AdSize.BANNER)

        val fbAdView = com.facebook.ads.AdView(
            this,
            AdManager.fb_banner_id_inApp_1,
            com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )


        if (billingHelper.shouldGiveAds()) {
            AdManager.loadBannerForMainMediation(adContainer, adView, fbAdView)
        }
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.backBtn -> {
                onBackPressed()
            }
            R.id.cvStreetView -> {
                try {
                    // The coordinates go into the URI as text: 48.85 and 2.29 give
                    // google.streetview:cbll=48.85,2.29.
                    val streetViewUri = Uri.parse("google.streetview:cbll=$latitude,$longitude")
                    val streetViewIntent = Intent(Intent.ACTION_VIEW, streetViewUri)
                    // Setting the package limits the intent to the Google Maps app. If it cannot
                    // be started, the exception is caught and printed, and the screen stays as it
                    // is.
                    streetViewIntent.setPackage("com.google.android.apps.maps")
                    startActivity(streetViewIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    override fun onMapReady(googleMap: GoogleMap?) {
        this.googleMap = googleMap

        // Adds 10 px of bottom padding, which moves the map's controls and camera centre up by
        // that amount.
        this.googleMap!!.setPadding(0, 0, 0, 10)

        val uiSettings = googleMap!!.uiSettings
        uiSettings.setMapToolbarEnabled(false)

        // A value of exactly 0.0 counts as no location, so if either coordinate is zero the map is
        // left without a marker or camera move.
        if (latitude != 0.0 && longitude != 0.0) {
            addMarker()
            animateCameraThreeD()
        }
    }


    private fun addMarker() {
        try {
            // Clearing first keeps exactly one marker on the map.
            googleMap?.clear()
            googleMap?.addMarker(
                MarkerOptions()
                    .icon(BitmapDescriptorFactory.defaultMarker())
                    .title(placeName)
                    .position(LatLng(latitude, longitude))
            )
        } catch (e: Exception) {

        }
    }

    private fun animateCameraThreeD() {
        // Bearing -10, tilt 65 and zoom 16 give a street-level, angled view, which animates from
        // wherever the camera is at the time.
        val cameraPosition = CameraPosition.Builder()
            .bearing(-10f)
            .target(LatLng(latitude, longitude))
            .tilt(65f)
        .zoom(16f).build()

        try {
            googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The MapView's onDestroy must run before super.onDestroy, while the view can still be found.
     */
    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen, and the map lets go of its
        // resources.
        handler.removeCallbacksAndMessages(null)
        findViewById<MapView>(NavigationIds.ViewIds.mapView).onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Forwarded so the map can release its caches when the system is low on memory.
        findViewById<MapView>(NavigationIds.ViewIds.mapView).onLowMemory()
    }
}
