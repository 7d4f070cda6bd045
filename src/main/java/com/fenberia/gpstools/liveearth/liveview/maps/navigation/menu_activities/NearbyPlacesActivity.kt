/*
 * Shows a screen where the user picks a place category from one of two grids, or types a name, and
 * hands that text to whichever app handles a geo: search, chosen through a system chooser.
 * onCreate builds both grids first, then wires the map view and search controls, then loads a
 * banner. It also posts the interstitial setup six seconds later on the shared handler, which
 * onDestroy clears. Once the map is ready it gets bottom padding and, if the stored coordinates
 * are non-zero, a single marker and a tilted camera. Back presses pass through AdMediation with
 * whichever interstitials exist at that moment.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.bitapps19.gpslocationtracker.R
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.MainActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.adapters.AdMixedAdapter
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.AdMixedItem
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.ItemClickListener
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MenuItemsProvider
import kotlinx.android.synthetic.main.activity_nearby_places.*

class NearbyPlacesActivity : AppCompatActivity(), View.OnClickListener, TextView.OnEditorActionListener,
    OnMapReadyCallback {

    // Null until onMapReady assigns it; later uses go through safe calls, so a call made before
    // the map is ready does nothing.
    private var googleMap: GoogleMap? = null
    private var listNearbyPlaces = ArrayList<AdMixedItem>()
    private var listPopularPlaces = ArrayList<AdMixedItem>()
    // Both are copied once from MapConstants in initViews, and onMapReady treats a 0.0 value on
    // either axis as having no location to show.
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    // Both stay null until the delayed initInterstitialAds2 runs, and they stay null for good when
    // BillingHelper says no ads should be given.
    private var mInterstitialAdBack: com.google.android.gms.ads.InterstitialAd? = null
    private var fbInterstitialAdBack: com.facebook.ads.InterstitialAd? = null

    // AdManager.shouldShowAdmob picks which ad is built here. That ad is then handed to the other
    // network's loader in AdManager, and the loader's return value fills the remaining field.
    private fun initInterstitialAds2() {
        if (BillingHelper(this).shouldGiveAds()) {
            if (AdManager.shouldShowAdmob) {
                fbInterstitialAdBack = com.facebook.ads.InterstitialAd(this, AdManager.fb_interstitial_id_inApp_1)
                mInterstitialAdBack =
                    AdManager.loadAdMobInterstitialAd(this, fbInterstitialAdBack)
            } else {
                mInterstitialAdBack = com.google.android.gms.ads.InterstitialAd(this)
                mInterstitialAdBack!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAdBack = AdManager.loadFbInterstitialAd(this, mInterstitialAdBack)
            }
        }
    }

    // super is not called here, so leaving the screen is up to AdMediation, which gets an intent
    // for MainActivity and whichever interstitials are set, possibly null ones.
    override fun onBackPressed() {
        val intent = Intent(this, MainActivity::class.java)
        AdMediation.mediationOnBackPressed(this, mInterstitialAdBack, fbInterstitialAdBack, intent)
    }

    // Created during construction on the main thread, so posted work runs on the UI thread;
    // onDestroy drops everything still pending on it.
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_nearby_places)

        initRecyclerViews()
        initViews(savedInstanceState)
        initBannerAds()

        // 6000 ms after creation; a back press before then reaches AdMediation with both
        // interstitials still null.
        handler.postDelayed({
            initInterstitialAds2()
        }, 6000)
    }

    private fun initViews(savedInstanceState: Bundle?) {

        // Read only at creation, so later changes to MapConstants do not move the marker or the
        // camera.
        latitude = MapConstants.myLatitude
        longitude = MapConstants.myLongitude

        backBtn.setOnClickListener(this)
        searchIcon.setOnClickListener(this)
        editText.setOnEditorActionListener(this)

        // The map view needs MapsInitializer before its onCreate. onResume is called straight away
        // because this activity forwards neither onResume nor onPause to it, and getMapAsync later
        // calls onMapReady.
        MapsInitializer.initialize(this)
        mapView.onCreate(savedInstanceState)
        mapView.onResume()
        mapView.getMapAsync(this)
    }

    private fun initBannerAds() {
        // Both banner views are built every time, but AdManager only gets them when ads should be
        // given.
        val billingHelper = BillingHelper(this)
        val adContainer = findViewById<LinearLayout>(R.id.adContainer)
        val mAdView = AdView(this)
        mAdView.adUnitId = AdManager.banner_admob_inApp
        mAdView.adSize = AdSize.BANNER
        val adView =
            com.facebook.ads.AdView(this, AdManager.fb_banner_id_inApp_1, com.facebook.ads.AdSize.BANNER_HEIGHT_50)
        if (billingHelper.shouldGiveAds()) {
            AdManager.loadBannerForMainMediation(adContainer, mAdView, adView)
        }
    }

    private fun initRecyclerViews() {
        receomendedRv.itemAnimator = DefaultItemAnimator()
        listNearbyPlaces = MenuItemsProvider.getNearbyMainList()
        val layoutManagerNearby = GridLayoutManager(this, 4)

        // The clicked index goes through a fixed table, so index 3 sends "Restaurant". An index
        // above 15 matches no branch and does nothing, and "More" is sent as a literal search
        // word.
        val adapterNearby = AdMixedAdapter(listNearbyPlaces, this,
            object : ItemClickListener {
                override fun onItemClicked(position: Int) {
                    when (position) {
                        0 -> goToNearByPlace("Park")
                        1 -> goToNearByPlace("Grocery")
                        2 -> goToNearByPlace("Coffee")
                        3 -> goToNearByPlace("Restaurant")
                        4 -> goToNearByPlace("Mosque")
                        5 -> goToNearByPlace("Church")
                        6 -> goToNearByPlace("Hospital")
                        7 -> goToNearByPlace("Gym")
                        8 -> goToNearByPlace("School")
                        9 -> goToNearByPlace("Railway Station")
                        10 -> goToNearByPlace("Bus Stop")
                        11 -> goToNearByPlace("Car Wash")
                        12 -> goToNearByPlace("Workshop")
                        13 -> goToNearByPlace("Fuel")
                        14 -> goToNearByPlace("Night Club")
                        15 -> goToNearByPlace("More")
                    }
                }
            })

        // With an empty list, the RecyclerView gets no layout manager or adapter and shows
        // nothing. Otherwise, in the four-column grid a view type 1 item takes one cell, while
        // types 0 and 2 span all four.
        if (listNearbyPlaces.size > 0) {
            layoutManagerNearby.spanSizeLookup =
                NearbySpanSizeLookup(adapterNearby, layoutManagerNearby)
            receomendedRv.layoutManager = layoutManagerNearby
            // Turned off so this grid does not run nested scrolling of its own against its parent.
            receomendedRv.isNestedScrollingEnabled = false
            receomendedRv.adapter = adapterNearby
        }


        popularRv.itemAnimator = DefaultItemAnimator()
        listPopularPlaces = MenuItemsProvider.getPopularPlacesList()
        val layoutManagerPopular = GridLayoutManager(this, 4)

        // Only indices 0 to 3 map to a query, and any other index is ignored.
        val adapterPopular =
            AdMixedAdapter(listPopularPlaces, this, object : ItemClickListener {
                override fun onItemClicked(position: Int) {
                    when (position) {
                        0 -> goToNearByPlace("Restaurant")
                        1 -> goToNearByPlace("Hospital")
                        2 -> goToNearByPlace("Mosque")
                        3 -> goToNearByPlace("Fuel")
                    }
                }
            })

        if (listPopularPlaces.size > 0) {
            layoutManagerPopular.spanSizeLookup =
                PopularSpanSizeLookup(
                    adapterPopular,
                    layoutManagerPopular
                )
            popularRv.layoutManager = layoutManagerPopular
            popularRv.isNestedScrollingEnabled = false
            popularRv.adapter = adapterPopular
        }
    }

    override fun onClick(v: View?) {
        // A null view matches no id and is ignored.
        when (v?.id) {
            R.id.backBtn -> onBackPressed()
            R.id.searchIcon -> {
                performSearchAction()
            }
        }
    }

    // Every editor action runs the search, a key's press and release once, and is reported as
    // consumed.
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (event?.action != KeyEvent.ACTION_UP) performSearchAction()
        return true
    }

    private fun goToNearByPlace(query: String) {
        try {
            // A geo URI at 0,0 with a q parameter asks the map app to search the query near the
            // user. Uri.encode escapes spaces, so "Bus Stop" becomes geo:0,0?q=Bus%20Stop.
            val gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(query))
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            startActivity(Intent.createChooser(mapIntent, "Select to Open"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun performSearchAction() {
        // Trimming makes input of only spaces count as empty, so it shows the toast instead of
        // searching.
        val text = editText.text.toString().trim()
        if (text.isNotEmpty()) {
            goToNearByPlace(text)
        } else {
            Toast.makeText(this, "Please enter place name !", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        this.googleMap = googleMap
        // 275 pixels of bottom padding move the map's controls and camera center up. The !! means
        // a null map would throw here.
        this.googleMap!!.setPadding(0, 0, 0, 275)

        // Both coordinates must be non-zero, so a location exactly on the equator or the prime
        // meridian gets no marker or camera move.
        if (latitude != 0.0 && longitude != 0.0) {
            addMarker()
            animateCameraThreeD()
        }
    }

    // clear removes every earlier marker and overlay first, so at most one marker is shown, and
    // any exception is swallowed silently.
    private fun addMarker() {
        try {
            googleMap?.clear()
            googleMap?.addMarker(
                MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory
                            .defaultMarker()
                    )
                    .title("Current Location")
                    .position(LatLng(latitude, longitude))
            )
        } catch (e: Exception) {
        }
    }

    // A near-flat close view: zoom 18, tilt 12 degrees, bearing 1 degree.
    private fun animateCameraTwoD() {

        val cameraPosition =
            CameraPosition.Builder()
                .target(LatLng(latitude, longitude)) // Sets the center of the map
                .zoom(18F)
                .bearing(1F)
                .tilt(12f)
                .build() // Creates a CameraPosition from the builder

        try {
            googleMap
                ?.animateCamera(
                    CameraUpdateFactory
                        .newCameraPosition(cameraPosition)
                )
        } catch (e: Exception) {
        }
    }

    // A steep perspective view: zoom 16, tilt 65 degrees, bearing -10, which is 350 degrees, so
    // the map turns slightly left of north.
    private fun animateCameraThreeD() {
        val cameraPosition =
            CameraPosition.Builder()
                .target(LatLng(latitude, longitude)) // Sets the center of the map
                .zoom(16f)
                .bearing(-10f)
                .tilt(65f)
                .build() // Creates a CameraPosition from the builder

        try {
            googleMap
                ?.animateCamera(
                    CameraUpdateFactory
                        .newCameraPosition(cameraPosition)
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen, and the map lets go of its
        // resources.
        handler.removeCallbacksAndMessages(null)
        // The map view is torn down before the activity's own destroy step.
        mapView.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Lets the map view release cached resources when the system is short of memory.
        mapView.onLowMemory()
    }
}
