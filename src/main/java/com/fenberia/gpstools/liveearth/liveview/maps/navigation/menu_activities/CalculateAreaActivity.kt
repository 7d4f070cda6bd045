/*
 * Measures a polygon drawn by tapping a map. Taps are kept in order in corners and each gets a
 * marker. After every change showArea recomputes the area with polygonArea, a spherical-excess sum
 * over the closed ring of corners. The screen also loads a banner at once and back-button
 * interstitials six seconds later, both only while BillingHelper says ads are given. Back runs
 * through AdMediation to MainActivity.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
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
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.MainActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants

/**
 * Each tap on the map adds a corner; the area of the polygon through the corners, in tap order,
 * is shown in m² and km². Clear starts over.
 */
class CalculateAreaActivity : AppCompatActivity(), View.OnClickListener, OnMapReadyCallback,
    GoogleMap.OnMapClickListener {

    private var googleMap: GoogleMap? = null
    /**
     * Tap order is the polygon's edge order, so taps that cross over make a self-crossing shape.
     */
    private val corners = ArrayList<LatLng>()

    private var mInterstitialAdBack: InterstitialAd? = null
    private var fbInterstitialAdBack: com.facebook.ads.InterstitialAd? = null

    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calculate_area)
        initViews(savedInstanceState)
        initBannerAds()
        // Removed in onDestroy, so leaving within six seconds means no interstitial is created.
        handler.postDelayed({ initInterstitialAds2() }, 6000)
    }

    /**
     * The preferred network's ad is loaded, and the other is built as the fallback that a failed
     * load turns to. Both fields end up set, so onBackPressed can show whichever becomes ready.
     * Without ads, both stay null and back navigates at once.
     */
    private fun initInterstitialAds2() {
        if (BillingHelper(this).shouldGiveAds()) {
            if (AdManager.shouldShowAdmob) {
                fbInterstitialAdBack = com.facebook.ads.InterstitialAd(this, AdManager.fb_interstitial_id_inApp_1)
                mInterstitialAdBack = AdManager.loadAdMobInterstitialAd(this, fbInterstitialAdBack)
            } else {
                mInterstitialAdBack = InterstitialAd(this)
                mInterstitialAdBack!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAdBack = AdManager.loadFbInterstitialAd(this, mInterstitialAdBack)
            }
        }
    }

    /**
     * mediationOnBackPressed also finishes this activity, so back goes through MainActivity rather
     * than the previous screen.
     */
    override fun onBackPressed() {
        val intent = Intent(this, MainActivity::class.java)
        AdMediation.mediationOnBackPressed(this, mInterstitialAdBack, fbInterstitialAdBack, intent)
    }

    private fun initViews(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.backBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.clearBtn).setOnClickListener(this)

        // The MapView gets onCreate and onResume here and, further down, onLowMemory and
        // onDestroy. These are the only lifecycle calls this activity forwards to it.
        MapsInitializer.initialize(this)
        val mapView = findViewById<MapView>(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        mapView.onResume()
        mapView.getMapAsync(this)
    }

    private fun initBannerAds() {
        val adContainer = findViewById<LinearLayout>(R.id.adContainer)
        val adView = AdView(this)
        adView.adUnitId = AdManager.banner_admob_inApp
        adView.adSize = AdSize.BANNER
        val fbAdView = com.facebook.ads.AdView(
            this,
            AdManager.fb_banner_id_inApp_1,
            com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )
        // Both banner views are built either way; they are only added and loaded when ads are
        // given.
        if (BillingHelper(this).shouldGiveAds()) {
            AdManager.loadBannerForMainMediation(adContainer, adView, fbAdView)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.backBtn -> onBackPressed()
            // The markers, the corners and the text are all reset; with no corners showArea shows
            // 0.00 m².
            R.id.clearBtn -> {
                corners.clear()
                googleMap?.clear()
                showArea()
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        this.googleMap = googleMap
        googleMap!!.setOnMapClickListener(this)
        // Starts at the first known fix, if there is one.
        if (MapConstants.myLatitude != 0.0 && MapConstants.myLongitude != 0.0) {
            val cameraPosition = CameraPosition.Builder()
                .target(LatLng(MapConstants.myLatitude, MapConstants.myLongitude))
                .zoom(16f)
                .build()
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        }
    }

    /**
     * The area stays 0 until the third tap.
     */
    override fun onMapClick(latLng: LatLng) {
        corners.add(latLng)
        googleMap?.addMarker(MarkerOptions().position(latLng))
        showArea()
    }

    @SuppressLint("SetTextI18n")
    private fun showArea() {
        // Example: an area of 2,500,000 gives "2500000.00 m²" and "2.5000 km²". The number format
        // follows the device's default locale.
        val area = polygonArea(corners)
        findViewById<TextView>(R.id.areaTv).text =
            String.format("%.2f m²", area) + "\n" + String.format("%.4f km²", area / 1_000_000)
    }

    companion object {
        /**
         * The sphere radius in metres; the result scales with its square.
         */
        private const val EARTH_RADIUS = 6371009.0

        /**
         * Area in m² of the polygon through the corners, with great-circle edges, on a sphere of
         * the Earth's mean radius. Each edge adds the signed spherical excess of the region
         * between it and the equator; the sum is the polygon's excess. Fewer than three corners
         * give 0.
         */
        private fun polygonArea(corners: List<LatLng>): Double {
            if (corners.size < 3) return 0.0
            var excess = 0.0
            for (i in corners.indices) {
                val from = corners[i]
                // The modulo joins the last corner back to the first, closing the ring.
                val to = corners[(i + 1) % corners.size]
                // Each edge term uses t = tan(latitude/2) of both ends, so an edge lying on the
                // equator (t1 = t2 = 0) adds nothing.
                val t1 = Math.tan(Math.toRadians(from.latitude) / 2)
                val t2 = Math.tan(Math.toRadians(to.latitude) / 2)
                // Longitude step taken the short way round, in (-180, 180].
                var dLng = Math.toRadians(to.longitude - from.longitude)
                // Example: from longitude 179 to -179 the raw step is -358°, and the remainder
                // gives +2°, the short way across the antimeridian.
                dLng = Math.IEEEremainder(dLng, 2 * Math.PI)
                // Worked case: corners (0,0), (0,1), (1,1), (1,0). Only the edge from (1,1) to
                // (1,0) adds a term, about -0.0003046 rad. Times R² that is roughly 12,364 km²,
                // close to a 1° square at the equator.
                excess += 2 * Math.atan(Math.tan(dLng / 2) * (t1 + t2) / (1 + t1 * t2))
            }
            // Tap direction flips the sign of the sum, and abs makes clockwise and
            // counter-clockwise taps give the same area.
            return Math.abs(excess) * EARTH_RADIUS * EARTH_RADIUS
        }
    }

    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen, and the map lets go of its
        // resources.
        handler.removeCallbacksAndMessages(null)
        // The MapView is destroyed before the activity itself.
        findViewById<MapView>(R.id.mapView).onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Passes low-memory calls on so the map can free its caches.
        findViewById<MapView>(R.id.mapView).onLowMemory()
    }
}
