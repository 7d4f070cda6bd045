/*
 * Shows a four-column grid of attraction categories from MenuItemsProvider and opens a map search
 * for the tapped one. AdMixedAdapter renders the list and reports taps to onItemClicked by
 * position, which picks the search term handed to goToNearByPlace. AttractionsSpanSizeLookup asks
 * the adapter for each item's view type to decide how many of the four columns it fills. The
 * banner and the delayed interstitial load only when BillingHelper allows ads, using a main-thread
 * Handler cleared in onDestroy. Back presses go to AdMediation with an intent for MainActivity.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout

import com.bitapps19.gpslocationtracker.R
import com.facebook.ads.InterstitialAd
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.NavigationIds
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.MainActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.adapters.AdMixedAdapter
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.AdMixedItem
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.ItemClickListener
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MenuItemsProvider

class AttractionsActivity : AppCompatActivity(), ItemClickListener {

    /**
     * Replaced in initViews by the provider's list before the adapter is built from it.
     */
    private var listAttractions = ArrayList<AdMixedItem>()


    //ads
    private var mInterstitialAdBack: com.google.android.gms.ads.InterstitialAd? = null
    private var fbInterstitialAdBack: InterstitialAd? = null
    /**
     * Runs from the delayed post and only when ads are allowed. Each branch builds one network's
     * interstitial and passes it to the other network's AdManager loader, whose return value fills
     * the second field.
     */
    private fun initInterstitialAds2() {
        if (BillingHelper(this).shouldGiveAds()) {
            if (AdManager.shouldShowAdmob) {
                fbInterstitialAdBack =
                    InterstitialAd(this, AdManager.fb_interstitial_id_inApp_1)
                mInterstitialAdBack =
                    AdManager.loadAdMobInterstitialAd(this, fbInterstitialAdBack)
            } else {
                mInterstitialAdBack = com.google.android.gms.ads.InterstitialAd(this)
                mInterstitialAdBack!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAdBack =
                    AdManager.loadFbInterstitialAd(this, mInterstitialAdBack)
            }
        }
    }

    /**
     * Skips super; AdMediation gets the MainActivity intent plus interstitials that are null until
     * setup has run.
     */
    override fun onBackPressed() {
        val mIntent = Intent(this, MainActivity::class.java)
        AdMediation.mediationOnBackPressed(
            this,
            mInterstitialAdBack,
            fbInterstitialAdBack,
            mIntent
        )
    }

    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attractions)
        initViews()

        initBannerAds()
        // Interstitial setup starts 6000 ms after creation; earlier back presses carry no
        // interstitials.
        handler.postDelayed({
            initInterstitialAds2()
        }, 6000)
    }

    private fun initViews() {
        findViewById<RecyclerView>(NavigationIds.ViewIds.attractionsRv).itemAnimator = DefaultItemAnimator()
        listAttractions = MenuItemsProvider.getAttractionsList()

        // With four spans per row, four single-cell items fill one row.
        val gridLayoutManager = GridLayoutManager(this, 4)

        //for mixed recycler
        if (listAttractions.size > 0) {
            val adapter = AdMixedAdapter(listAttractions, this, this)
            // The lookup keeps references to this adapter and manager, so it must be built from
            // the same instances that are installed on the RecyclerView.
            val attractionsSpanSize = AttractionsSpanSizeLookup(adapter, gridLayoutManager)
            gridLayoutManager.spanSizeLookup = attractionsSpanSize
            findViewById<RecyclerView>(NavigationIds.ViewIds.attractionsRv).layoutManager = gridLayoutManager
            findViewById<RecyclerView>(NavigationIds.ViewIds.attractionsRv).adapter = adapter
        }
    }

    private fun initBannerAds() {
        val billingHelper = BillingHelper(this)
        val adContainer = findViewById<LinearLayout>(R.id.adContainer)
        val mAdView = AdView(this)
        mAdView.adUnitId = AdManager.banner_admob_inApp
        mAdView.adSize = AdSize.BANNER
        val mFanAdView = com.facebook.ads.AdView(
            this,
            AdManager.fb_banner_id_inApp_1,
            com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )
        if (billingHelper.shouldGiveAds()) {
            AdManager.loadBannerForMainMediation(adContainer, mAdView, mFanAdView)
        }
    }


    /**
     * Positions 0 to 7 select fixed search terms by position alone, not by the item's data. Any
     * other position does nothing.
     */
    override fun onItemClicked(position: Int) {
        when (position) {
            0 -> {
                goToNearByPlace("Cinema")
            }
            1 -> {
                goToNearByPlace("Dance Club")
            }
            2 -> {
                goToNearByPlace("Park")
            }
            3 -> {
                goToNearByPlace("Shopping Mall")
            }
            4 -> {
                goToNearByPlace("Snooker Club")
            }
            5 -> {
                goToNearByPlace("Swimming")
            }
            6 -> {
                goToNearByPlace("Theatre")
            }
            7 -> {
                goToNearByPlace("Zoo")
            }
        }
    }



    // View types 0 and 2 span the full row, type 1 takes a single cell
    class AttractionsSpanSizeLookup(
        private val adapter: AdMixedAdapter,
        private val layoutManager: GridLayoutManager
    ) : GridLayoutManager.SpanSizeLookup() {
        /**
         * Reads the adapter's view type at the position. With the grid's 4 spans, type 0 returns 4
         * and type 1 returns 1.
         */
        override fun getSpanSize(position: Int): Int {
            val viewType: Int = adapter.getItemViewType(position)
            return when (viewType) {
                0 -> layoutManager.spanCount
                1 -> 1
                2 -> layoutManager.spanCount
                else -> -1
            }
        }
    }

    /**
     * Builds a geo URI with zero coordinates and the term as the query, such as geo:0,0?q=Zoo. A
     * chooser lets the user pick the app each time, and any exception is printed while the screen
     * stays as it is.
     */
    private fun goToNearByPlace(place: String) {
        try {
            val gmmIntentUri: Uri = Uri.parse("geo:0,0?q=$place")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            startActivity(Intent.createChooser(mapIntent, "Select to Open"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
