/*
 * Runs the app's home screen: a navigation drawer and two four-column grids of tool and
 * nearby-place tiles, with banner and interstitial ads and a remove-ads purchase. On start it
 * subscribes to a messaging topic, builds the views and ads, and either starts the location
 * service or first asks for runtime permissions. The service sends fixes through a broadcast
 * receiver to sendThisLocation, which stores the first fix in MapConstants and then unbinds,
 * unregisters and stops updates. One interstitial pair guards tool tiles and a second pair, loaded
 * six seconds later, guards the back press. The Handler, receiver and service binding are all
 * released in onDestroy.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.support.design.widget.NavigationView
import android.support.v4.app.ActivityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.bitapps19.gpslocationtracker.R
import com.facebook.ads.InterstitialAd
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.messaging.FirebaseMessaging
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.NavigationIds
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.adapters.AdMixedAdapter
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.AdMixedItem
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.LocationData
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.ItemClickListener
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.LocationListener
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.AltitudeMeterActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.AttractionsActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.CalculateAreaActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.CloudMapActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.CompassActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.HeatMapActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.MyLocationActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.NearbyPlacesActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.RouteFinderActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.SensorsKitActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.SpeedometerActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.StreetViewActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.TrafficLayersActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.TransitRouteActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.WeatherActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.receivers.LocationReceiver
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.service.MyLocationService
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.AppActions
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MenuItemsProvider

class MainActivity : AppCompatActivity(),
        ServiceConnection,
        NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener,
        BillingProcessor.IBillingHandler,
        LocationListener {

    /**
     * Both are assigned only after location permission is available: the receiver in
     * initServiceAndReceiver and the service in onServiceConnected. If permission is refused they
     * stay unset, and reading them throws.
     */
    private lateinit var myReceiver: LocationReceiver
    private lateinit var myService: MyLocationService

    private var isConnected: Boolean = false
    private lateinit var billingProcessor: BillingProcessor
    /**
     * The AdMob and Facebook interstitials are created together and passed as a pair to
     * AdMediation for every tool tile in the main grid. Both stay null when BillingHelper says no
     * ads should be shown.
     */
    private var mInterstitialAd : com.google.android.gms.ads.InterstitialAd? = null
    private var fbInterstitialAd: InterstitialAd? = null

    /**
     * A separate pair used only by onBackPressed, so the ad shown on leaving does not depend on
     * the one a tile click may have used.
     */
    private var mInterstitialAdBack : com.google.android.gms.ads.InterstitialAd? = null
    private var fbInterstitialAdBack: InterstitialAd? = null

    /**
     * Set once, on the first fix that is stored. Later fixes are then ignored, even if the unbind
     * or stop below failed.
     */
    private var haveGotLocation = false

    private var listMain: ArrayList<AdMixedItem> = ArrayList()
    private var listNearby: ArrayList<AdMixedItem> = ArrayList()

    /**
     * Filled in onCreate before any permission request. Fine location must stay at index 0,
     * because onRequestPermissionsResult reads only grantResults[0].
     */
    private val permissionArray = Array<String>(3, { _ -> "" })

    /**
     * Created on the thread running the activity. onDestroy clears every callback on it, so a
     * pending delayed ad load never runs after the screen is gone.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_new)

        permissionArray[0] = Manifest.permission.ACCESS_FINE_LOCATION
        permissionArray[1] = Manifest.permission.ACCESS_COARSE_LOCATION
        permissionArray[2] = Manifest.permission.RECORD_AUDIO

        FirebaseMessaging.getInstance().subscribeToTopic("com.fenberia.gpstools.liveearth.liveview.maps.navigation")
        initViews()
        initBannerAds()
        initInterstitialAds()

        // The second interstitial pair is loaded 6000 ms after creation, so both pairs do not load
        // at the same moment as the first.
        handler.postDelayed({
            initInterstitialAds2()
        },6000)

        // Below API 23 permissions are granted at install time, so the service can start at once.
        // From API 23 on they must be checked at run time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initServiceAndReceiver()
        } else {
            checkPermissionAndGo()
        }
    }

    private fun initBannerAds() {

        // Views are built even when no ads are due, but a banner is loaded into the container only
        // when shouldGiveAds is true. Otherwise the container stays empty.
        val billingHelper=BillingHelper(this)

        val adContainer = findViewById<LinearLayout>(R.id.adContainer)
        val adView = AdView (this)
        adView.adUnitId = AdManager.banner_admob_inApp
        adView.adSize = AdSize.BANNER

        val fbAdView = com.facebook.ads.AdView(this, AdManager.fb_banner_id_inApp_1, com.facebook.ads.AdSize.BANNER_HEIGHT_50)

        // The AdMob view and the 50-dp Facebook view go to AdManager together, and AdManager
        // decides how to fill the container from them.
        if(billingHelper.shouldGiveAds()) {
            AdManager.loadBannerForMainMediation(adContainer, adView, fbAdView)
        }
    }

    private fun initInterstitialAds() {

        // Either branch assigns both fields of the pair. AdManager.shouldShowAdmob decides which
        // network's loader is called, and the other network's ad object is handed to that loader.
        val billingHelper=BillingHelper(this)

        if(billingHelper.shouldGiveAds()) {
            if (AdManager.shouldShowAdmob) {
                fbInterstitialAd = InterstitialAd(this, AdManager.fb_interstitial_id_inApp_1)
                mInterstitialAd = AdManager.loadAdMobInterstitialAd(this, fbInterstitialAd)
            } else {
                mInterstitialAd =  com.google.android.gms.ads.InterstitialAd(this)
                mInterstitialAd!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAd = AdManager.loadFbInterstitialAd(this, mInterstitialAd)
            }
        }
    }

    private fun initInterstitialAds2() {

        val billingHelper=BillingHelper(this)

        // Same selection as initInterstitialAds, but it fills the back-press pair and runs from
        // the delayed callback.
        if(billingHelper.shouldGiveAds()) {
            if (AdManager.shouldShowAdmob) {
                fbInterstitialAdBack = InterstitialAd(this, AdManager.fb_interstitial_id_inApp_1)
                mInterstitialAdBack = AdManager.loadAdMobInterstitialAd(this, fbInterstitialAdBack)
            } else {
                mInterstitialAdBack =  com.google.android.gms.ads.InterstitialAd(this)
                mInterstitialAdBack!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAdBack = AdManager.loadFbInterstitialAd(this, mInterstitialAdBack)
            }
        }
    }

    private fun checkPermissionAndGo(){
        // The request for all three is made whenever fine location, which the location service
        // needs and onRequestPermissionsResult checks, is not granted. Otherwise the service
        // starts straight away.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            try {
                // Request code 1 must match the check in onRequestPermissionsResult, or the result
                // is silently ignored and the service never starts.
                ActivityCompat.requestPermissions(this, permissionArray, 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            initServiceAndReceiver()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // An empty result array, which happens when the request is interrupted, is treated as
            // a refusal. Only the fine-location result at index 0 decides. For example, granted
            // fine and denied audio still starts the service.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initServiceAndReceiver()
            } else {
                // Nothing is retried here. The service stays unstarted for this run, and the
                // fields in onDestroy stay unset.
                Toast.makeText(this, "Please Restart App and Grant Location permission for using App.", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun initServiceAndReceiver() {
        // The receiver is registered before the service starts, so broadcasts sent right after
        // start are not missed.
        myReceiver = LocationReceiver(this)
        val intentFilter = IntentFilter(MapConstants.MY_BROADCAST_ACTION)
        registerReceiver(myReceiver, intentFilter)
        val serviceIntent = Intent(this, MyLocationService::class.java)
        // startService followed by bindService keeps the service running independently of the
        // binding. The binding only provides the myService handle used to stop updates.
        startService(serviceIntent)
        bindService(serviceIntent, this, Context.BIND_AUTO_CREATE)
    }

    private fun initViews() {
        // Created before any click listener is attached, because the drawer item and remove-ads
        // icon call purchase on it, and onActivityResult reads it.
        billingProcessor = BillingProcessor(this, getString(R.string.billing_key), this)

        findViewById<ImageView>(NavigationIds.ViewIds.drawerIv).setOnClickListener(this)
        findViewById<ImageView>(NavigationIds.ViewIds.removeAdIv).setOnClickListener(this)
        findViewById<NavigationView>(NavigationIds.ViewIds.navigationView).setNavigationItemSelectedListener(this)

        findViewById<RecyclerView>(NavigationIds.ViewIds.mainRv).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(NavigationIds.ViewIds.nearbyRv).itemAnimator = DefaultItemAnimator()

        findViewById<RecyclerView>(NavigationIds.ViewIds.mainRv).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(NavigationIds.ViewIds.nearbyRv).isNestedScrollingEnabled = false

        // Each grid has its own manager, since one layout manager cannot be attached to two
        // RecyclerViews.
        val layoutManager = GridLayoutManager(this, 4)
        val layoutManager1 = GridLayoutManager(this, 4)

        listMain = MenuItemsProvider.getMainList()
        listNearby = MenuItemsProvider.getNearbyMainList()

        val adapterMain = AdMixedAdapter(listMain, this, object : ItemClickListener{
            override fun onItemClicked(position: Int) {
                // Each case number must match the position of its entry in the list from
                // MenuItemsProvider.getMainList(). Reordering that list without updating these cases
                // opens the wrong screen.
                when(position){
                    0 ->{
                        //go to street view activity
                        val intent=Intent(this@MainActivity, StreetViewActivity::class.java)
                        // Every tool tile routes its intent through AdMediation with the same
                        // first interstitial pair, which may be null when no ads are due.
                        AdMediation.mediationBeforeClick(this@MainActivity,mInterstitialAd,fbInterstitialAd,intent)
                    }
                    1 ->{
                        //go to route finder activity
                        val intent=Intent(this@MainActivity, RouteFinderActivity::class.java)
                        AdMediation.mediationBeforeClick(this@MainActivity,mInterstitialAd,fbInterstitialAd,intent)
                    }
                    2 ->{
                        //go to transit route activity
                        val intent=Intent(this@MainActivity, TransitRouteActivity::class.java)
                        AdMediation.mediationBeforeClick(this@MainActivity,mInterstitialAd,fbInterstitialAd,intent)
                    }
                    3 ->{
                        //go to my location activity
                        val intent=Intent(this@MainActivity, MyLocationActivity::class.java)
                        AdMediation.mediationBeforeClick(this@MainActivity,mInterstitialAd,fbInterstitialAd,intent)
                    }
                    4 ->{
                        //go to compass activity
                        val intent=Intent(this@MainActivity, CompassActivity::class.java)
                        AdMediation.mediationBeforeClick(this@MainActivity,mInterstitialAd,fbInterstitialAd,intent)
                    }
                    5 ->{
                        //go to calculate area activity
                        val intent=Intent(this@MainActivity, CalculateAreaActivity::class.java)
                        AdMediation.mediationBeforeClick(this@MainActivity,mInterstitialAd,fbInterstitialAd,intent)
                    }
                    6 ->{
                        //go to traffic layers activity
                        val intent=Intent(this@MainActivity, TrafficLayersActivity::class.java)
                        AdMediation.mediationBeforeClick(this@MainActivity,mInterstitialAd,fbInterstitialAd,intent)
                    }
                    7 ->{
                        //go to attractions activity
                        val intent=Intent(this@MainActivity, AttractionsActivity::class.java)
                        AdMediation.mediationBeforeClick(this@MainActivity,mInterstitialAd,fbInterstitialAd,intent)
                    }
                    8 ->{
                        //go to heat map activity
                        val intent=Intent(this@MainActivity, HeatMapActivity::class.java)
                        AdMediation.mediationBeforeClick(this@MainActivity,mInterstitialAd,fbInterstitialAd,intent)
                    }
                    9 ->{
                        //go to cloud map activity
                        val intent=Intent(this@MainActivity, CloudMapActivity::class.java)
                        AdMediation.mediationBeforeClick(this@MainActivity,mInterstitialAd,fbInterstitialAd,intent)
                    }
                    10 ->{
                        //go to sensors kit activity
                        val intent=Intent(this@MainActivity, SensorsKitActivity::class.java)
                        AdMediation.mediationBeforeClick(this@MainActivity,mInterstitialAd,fbInterstitialAd,intent)
                    }
                    11 ->{
                        //go to weather activity
                        val intent=Intent(this@MainActivity, WeatherActivity::class.java)
                        AdMediation.mediationBeforeClick(this@MainActivity,mInterstitialAd,fbInterstitialAd,intent)
                    }
                    12 ->{
                        //go to speedometer activity
                        val intent=Intent(this@MainActivity, SpeedometerActivity::class.java)
                        AdMediation.mediationBeforeClick(this@MainActivity,mInterstitialAd,fbInterstitialAd,intent)
                    }
                    13 ->{
                        //go to nearby places activity
                        val intent=Intent(this@MainActivity, NearbyPlacesActivity::class.java)
                        AdMediation.mediationBeforeClick(this@MainActivity,mInterstitialAd,fbInterstitialAd,intent)
                    }
                    14 ->{
                        //go to altitude meter activity
                        val intent=Intent(this@MainActivity, AltitudeMeterActivity::class.java)
                        AdMediation.mediationBeforeClick(this@MainActivity,mInterstitialAd,fbInterstitialAd,intent)
                    }

                    // Rating skips AdMediation and opens the store straight away, with no
                    // interstitial.
                    15 ->{
                        //rate the app
                        AppActions.moveToStore(this@MainActivity)
                    }
                }

            }
        })

        val adapterNearby = AdMixedAdapter(listNearby, this, object : ItemClickListener{
            override fun onItemClicked(position: Int) {
                // Positions follow the order of MenuItemsProvider.getNearbyMainList(). The label text
                // is sent as the map search query.
                when(position){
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

        // An adapter and span lookup are attached only to a non-empty list. An empty list leaves
        // that RecyclerView with no layout manager.
        if(listMain.size >0){
            layoutManager.spanSizeLookup = MainSpanLookup(adapterMain, layoutManager)
            findViewById<RecyclerView>(NavigationIds.ViewIds.mainRv).layoutManager = layoutManager
            findViewById<RecyclerView>(NavigationIds.ViewIds.mainRv).adapter = adapterMain
        }
        if(listNearby.size >0){
            layoutManager1.spanSizeLookup = NearbySpanLookup(adapterNearby, layoutManager1)
            findViewById<RecyclerView>(NavigationIds.ViewIds.nearbyRv).layoutManager = layoutManager1
            findViewById<RecyclerView>(NavigationIds.ViewIds.nearbyRv).adapter = adapterNearby
        }

    }

    // View types 0 and 2 take the full row, type 1 takes a single cell
    class NearbySpanLookup(private val adapterNearby: AdMixedAdapter, private val layoutManager2: GridLayoutManager):GridLayoutManager.SpanSizeLookup(){
        /**
         * With a span count of 4, a run of type-1 items fills rows of four cells. A type-0 or
         * type-2 item takes all 4 spans, so it sits alone on its row.
         */
        override fun getSpanSize(position: Int): Int {
            return when (adapterNearby.getItemViewType(position)) {
                0 -> layoutManager2.spanCount
                1 -> 1
                2 -> layoutManager2.spanCount
                else -> -1
            }

        }
    }

    // View types 0 and 2 take the full row, type 1 takes a single cell
    class MainSpanLookup(private val adapterMain: AdMixedAdapter, private val layoutManager1: GridLayoutManager) : GridLayoutManager.SpanSizeLookup() {

        /**
         * Same mapping as NearbySpanLookup, applied to the main grid's adapter and its own
         * four-span manager.
         */
        override fun getSpanSize(position: Int) =

                when (adapterMain.getItemViewType(position)) {
                    0 -> layoutManager1.spanCount
                    1 -> 1
                    2 -> layoutManager1.spanCount
                    else -> -1

                }

    }

    /**
     * Called by the location receiver for each fix. Only the first fix counts, and only while both
     * shared coordinates are still exactly 0.0. If another screen has already stored a position,
     * nothing is written here and the service keeps running. On the first fix, locationData must
     * not be null, since the !! sits outside the try.
     */
    override fun sendThisLocation(locationData: LocationData?) {
        if(!haveGotLocation){
            if(MapConstants.myLatitude == 0.0 && MapConstants.myLongitude ==0.0){
                MapConstants.myLatitude = locationData!!.myLatitude
                MapConstants.myLongitude = locationData.myLongitude

                haveGotLocation = true

                // The three steps run in order inside one try. If unbindService throws, for
                // example before the service has connected, the receiver stays registered and
                // updates are not stopped. If myService is still unset, the last line throws and
                // the catch swallows it.
                try {
                    unbindService(this)
                    unregisterReceiver(myReceiver)
                    myService.stopLocationUpdates()
                } catch (e: Exception) {

                }
            }
        }
    }

    private fun goToNearByPlace(s: String) {
        try {
            // A geo URI with 0,0 and a q parameter asks a maps app to search for the text near the
            // user. The chooser lets the user pick the handler, and any failure is only logged.
            val gmmIntentUri = Uri.parse("geo:0,0?q=$s")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            startActivity(Intent.createChooser(mapIntent, "Select to Open"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returning true for every id marks the item as handled, including ids not listed here.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.shareMenu -> AppActions.shareApp(this)
            R.id.moreMenu -> AppActions.moreApps(this)
            R.id.rateMenu -> AppActions.moveToStore(this)
            R.id.privacyMenu -> AppActions.privacyPolicy(this)
            R.id.removeAdsMenu -> {
                billingProcessor.purchase(this, "remove_ads")
            }
        }
        return true
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so the click is ignored.
        when(v?.id){
            R.id.drawerIv ->{
                try {
                    findViewById<DrawerLayout>(NavigationIds.ViewIds.drawerLayout)
                            .openDrawer(findViewById<NavigationView>(NavigationIds.ViewIds.navigationView))
                }catch(e: Exception){

                }

            }

            R.id.removeAdIv ->{
                // Starts the same purchase flow as the drawer's remove-ads item. The result comes
                // back through onActivityResult to billingProcessor.
                billingProcessor.purchase(this, "remove_ads")
            }

        }
    }

    /**
     * super is not called, so the default back action is not taken here. Leaving is handed to
     * AdMediation with the ExitActivity intent and the second interstitial pair.
     */
    override fun onBackPressed() {
        val intent=Intent(this, ExitActivity::class.java)
        AdMediation.mediationOnBackPressed(this,mInterstitialAdBack,fbInterstitialAdBack,intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The billing library gets the first look at every result. Only results it does not
        // consume reach the default handling.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Billing events are accepted but not acted on in this screen. Ads are set up from
     * BillingHelper only during onCreate and the delayed load, so a purchase does not remove ads
     * already shown.
     */
    override fun onBillingInitialized() {

    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {

    }

    override fun onPurchaseHistoryRestored() {

    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {

    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Called only when the bound service's process is lost unexpectedly. This assumes
        // onServiceConnected ran first, because myService is read here.
        isConnected = false
        myService.stopSelf()
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // The cast assumes MyLocationService always returns its own binder type. Any other binder
        // throws ClassCastException here.
        val binder = service as MyLocationService.MyServiceBinder
        myService = binder.locationService
        isConnected = true
    }

    override fun onDestroy() {
        // Passing null removes every pending callback and message, including the delayed
        // second-interstitial load.
        handler.removeCallbacksAndMessages(null)
        // This runs even if sendThisLocation already released everything, or if permission was
        // never granted. In those cases unbindService or the unset fields throw. The catch then
        // skips the remaining steps, and super.onDestroy still runs.
        try {
            unbindService(this)
            unregisterReceiver(myReceiver)
            myService.stopLocationUpdates()
        } catch (e: Exception) {

        }
        super.onDestroy()
    }
}
