/*
 * Presents a three-column grid of compass choices from MenuItemsProvider and opens the chosen
 * compass screen behind an interstitial ad. onCreate wires the views and the banner, starts
 * loading the before-click ad pair at once, and loads the back-press pair six seconds later. Both
 * pairs stay null when BillingHelper reports that no ads are due. A click maps a fixed adapter
 * position to a screen: a plain compass, three MapCompassActivity launches that differ only in
 * their map-mode extra, a camera compass, or a "Coming Soon" dialog. Each screen intent goes to
 * AdMediation.mediationBeforeClick. CompassSpanSizeLookup sizes cells by view type, and
 * onBackPressed sends a MainActivity intent through the back-press mediation.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.DefaultItemAnimator
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bitapps19.gpslocationtracker.R
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.AdView
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.NavigationIds
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.MainActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.adapters.AdMixedCompactAdapter
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.AdMixedItem
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.ItemClickListener
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.compass_activities.CameraCompassActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.compass_activities.MapCompassActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.compass_activities.StandardCompassActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.AppActions
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MenuItemsProvider
import java.util.ArrayList

class CompassActivity : AppCompatActivity()
{

    /**
     * Replaced in initViews by MenuItemsProvider's list, whose size decides whether the grid gets
     * an adapter at all.
     */
    private var listCompasses = ArrayList<AdMixedItem>()

    //--------------------------Interstitial Ads-------------------------
    //Shown before opening a compass
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Loaded in onCreate so it can be ready when the first tile is tapped; it stays null when no
     * ads are due.
     */
    private var fbInterstitialAd: com.facebook.ads.InterstitialAd? = null


    //BackPress Ads
    private var mInterstitialAdBack: InterstitialAd? = null
    /**
     * Stays null for the first six seconds, and for good when no ads are due.
     */
    private var fbInterstitialAdBack: com.facebook.ads.InterstitialAd? = null

    // -------------------------------End of Interstitial Ads Declaration --------------------------------------------

    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compass)

        initViews()
        initBannerAds()
        // Before-click ads start loading right away because a tile can be tapped at once, while
        // the back-press pair waits 6000 ms.
        initInterstitialAds()
        handler.postDelayed({initInterstitialAds2()}, 6000)
    }


    //************************************* Interstitial Ads Mediation *********************************************************

    private fun initInterstitialAds()
    {
        val context = this@CompassActivity
        val billingHelper = BillingHelper(context)

        if (billingHelper.shouldGiveAds())
        {
            // Either branch creates one network's object and passes it to the other network's
            // loader, whose return value fills the remaining field, so both fields are assigned.
            if (AdManager.shouldShowAdmob)
            {
                fbInterstitialAd = com.facebook.ads.InterstitialAd(context, AdManager.fb_interstitial_id_inApp_1)
                mInterstitialAd = AdManager.loadAdMobInterstitialAd(context, fbInterstitialAd)
            }
            else
            {
                mInterstitialAd = InterstitialAd(context)
                mInterstitialAd!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAd = AdManager.loadFbInterstitialAd(context, mInterstitialAd)
            }
        }
    }

    private fun initInterstitialAds2()
    {
        val context = this@CompassActivity
        val billingHelper = BillingHelper(context)

        if (billingHelper.shouldGiveAds())
        {
            // Same scheme as initInterstitialAds, but it writes the separate back-press pair, so
            // the click ad and the back ad are never the same objects.
            if (AdManager.shouldShowAdmob)
            {
                fbInterstitialAdBack = com.facebook.ads.InterstitialAd(context, AdManager.fb_interstitial_id_inApp_1)
                mInterstitialAdBack = AdManager.loadAdMobInterstitialAd(context, fbInterstitialAdBack)
            }
            else
            {
                mInterstitialAdBack = InterstitialAd(context)
                mInterstitialAdBack!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAdBack = AdManager.loadFbInterstitialAd(context, mInterstitialAdBack)
            }
        }
    }

    override fun onBackPressed()
    {
        val intent = Intent(this@CompassActivity, MainActivity::class.java)
        // Leaving the screen depends on AdMediation, since super.onBackPressed is not called here.
        AdMediation.mediationOnBackPressed(this@CompassActivity, mInterstitialAdBack, fbInterstitialAdBack, intent)
    }

    // ************************************* End of Mediation ***********************************************************


    private fun initViews()
    {
        findViewById<ImageView>(NavigationIds.ViewIds.backBtn).setOnClickListener(object : View.OnClickListener
                                                            {
                                                                override fun onClick(view: View?)
                                                                {
                                                                    // Routes the on-screen back arrow through
                                                                    // onBackPressed so it gets the same ad mediation as
                                                                    // the system back key.
                                                                    onBackPressed()
                                                                }
                                                            })

        findViewById<RecyclerView>(NavigationIds.ViewIds.mainRv).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(NavigationIds.ViewIds.mainRv).setNestedScrollingEnabled(false)

        val context: Context = this@CompassActivity
        // Three spans per row; CompassSpanSizeLookup reads this count for full-width items.
        val layoutManager = GridLayoutManager(context, 3)
        listCompasses = MenuItemsProvider.getCompassesList()

        val adapter = AdMixedCompactAdapter(listCompasses, context, object : ItemClickListener
        {
            override fun onItemClicked(position: Int)
            {
                // Matches on raw adapter positions, so reordering MenuItemsProvider's list changes
                // which screen each tile opens; any position above 5 does nothing.
                when (position)
                {
                    0 ->
                    {
                        val intent = Intent(this@CompassActivity, StandardCompassActivity::class.java)
                        AdMediation.mediationBeforeClick(this@CompassActivity, mInterstitialAd, fbInterstitialAd, intent)
                    }
                    1 ->
                    {
                        val intent = Intent(this@CompassActivity, MapCompassActivity::class.java)
                        // Positions 1 to 3 open the same activity and differ only in the map-mode
                        // value stored under COMPASS_TO_ITS_MAP_ACTIVITY.
                        intent.putExtra(MapConstants.COMPASS_TO_ITS_MAP_ACTIVITY, MapConstants.NIGHT_MAP_MODE_KEY)
                        AdMediation.mediationBeforeClick(this@CompassActivity, mInterstitialAd, fbInterstitialAd, intent)
                    }
                    2 ->
                    {
                        val intent = Intent(this@CompassActivity, MapCompassActivity::class.java)
                        intent.putExtra(MapConstants.COMPASS_TO_ITS_MAP_ACTIVITY, MapConstants.NORMAL_MAP_MODE_KEY)
                        AdMediation.mediationBeforeClick(this@CompassActivity, mInterstitialAd, fbInterstitialAd, intent)
                    }
                    3 ->
                    {
                        val intent = Intent(this@CompassActivity, MapCompassActivity::class.java)
                        intent.putExtra(MapConstants.COMPASS_TO_ITS_MAP_ACTIVITY, MapConstants.SATELLITE_MAP_MODE_KEY)
                        AdMediation.mediationBeforeClick(this@CompassActivity, mInterstitialAd, fbInterstitialAd, intent)
                    }
                    4 ->
                    {
                        val intent = Intent(this@CompassActivity, CameraCompassActivity::class.java)
                        AdMediation.mediationBeforeClick(this@CompassActivity, mInterstitialAd, fbInterstitialAd, intent)
                    }
                    5 ->
                    {
                        // Shows a dialog directly, with no interstitial and no new screen.
                        AppActions.showAlertDialog(this@CompassActivity, "Coming Soon", "This Feature is coming soon in next update.")
                    }
                }
            }
        })

        // With an empty list, the RecyclerView gets neither a layout manager nor an adapter and
        // stays blank.
        if (listCompasses.size > 0)
        {
            // The lookup is set before the layout manager is attached, so the first layout pass
            // already uses it.
            layoutManager.spanSizeLookup = CompassSpanSizeLookup(adapter, layoutManager)
            findViewById<RecyclerView>(NavigationIds.ViewIds.mainRv).layoutManager = layoutManager
            findViewById<RecyclerView>(NavigationIds.ViewIds.mainRv).adapter = adapter
        }
    }


    // *********************************************Ad implementation starts here **************************************************************
    private fun initBannerAds()
    {
        val context = this@CompassActivity
        val billingHelper = BillingHelper(context)
        val adContainer = findViewById<LinearLayout>(R.id.adContainer)

        val mAdView = AdView(context)
        mAdView.adUnitId = AdManager.banner_admob_inApp
        mAdView.adSize = com.google.android.gms.ads.AdSize.BANNER

        val fbAdView = com.facebook.ads.AdView(context, AdManager.fb_banner_id_inApp_1, com.facebook.ads.AdSize.BANNER_HEIGHT_50)

        // Both ad views are built regardless, but they are passed on for loading into adContainer
        // only when ads are due.
        if (billingHelper.shouldGiveAds())
        {
            AdManager.loadBannerForMainMediation(adContainer, mAdView, fbAdView)
        }
    }

    // View types 0 and 2 fill the whole row, type 1 takes a single cell
    class CompassSpanSizeLookup(internal var adapterMain: AdMixedCompactAdapter, internal var layoutManager1: GridLayoutManager) : GridLayoutManager.SpanSizeLookup()
    {
        /**
         * With spanCount 3, a type 1 item takes one of the three cells, so three of them share a
         * row, while a type 0 or type 2 item takes all 3 cells and sits alone.
         */
        override fun getSpanSize(position: Int): Int
        {
            // The view type comes from the adapter, so the sizes follow whatever type
            // AdMixedCompactAdapter reports for each position.
            return when (adapterMain.getItemViewType(position))
            {
                0 ->
                    layoutManager1.spanCount

                1 ->
                    1

                2 ->
                    layoutManager1.spanCount

                else -> -1
            }
        }
    }

    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
