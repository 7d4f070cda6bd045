/*
 * Lists the street views from StreetViewsProvider and opens MapViewActivity for the tapped one.
 * onCreate builds the list, loads the banner and prepares the interstitial pair used for item
 * taps. The handler sets up a second pair for leaving the screen 6 seconds later, and onDestroy
 * cancels it. Both item taps and back presses hand an Intent and the matching pair to AdMediation
 * instead of starting the activity here.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.widget.LinearLayout
import com.bitapps19.gpslocationtracker.R
import com.facebook.ads.InterstitialAd
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.MainActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.adapters.PlaceAdapter
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.StreetView
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.DetailsListener
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.StreetViewsProvider
import kotlinx.android.synthetic.main.activity_street_view.*
import java.util.ArrayList

class StreetViewActivity : AppCompatActivity(), DetailsListener {

    /**
     * Starts empty and is replaced by the provider's list in initViews.
     */
    private var listStreetViews: ArrayList<StreetView> = ArrayList()


    /**
     * Used only by openDetails. It stays null when shouldGiveAds() is false and is passed to
     * AdMediation as it is.
     */
    private var fbInterstitialAd: InterstitialAd? = null
    private var fbInterstitialAdBack: InterstitialAd? = null

    private var mInterstitialAd: com.google.android.gms.ads.InterstitialAd? = null
    private var mInterstitialAdBack: com.google.android.gms.ads.InterstitialAd? = null


    /**
     * This handler holds the delayed back-ad setup, so onDestroy can drop it if it has not run
     * yet.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_street_view)
        initViews()


        initBannerAds()
        initInterstitialAds()

        // For the first 6000 ms the back-ad fields are still null, so a quick back press passes
        // nulls to AdMediation.
        handler.postDelayed({
            initInterstitialAds2()
        }, 6000)
    }


    private fun initInterstitialAds() {
        val billingHelper = BillingHelper(this)
        if (billingHelper.shouldGiveAds()) {

            // shouldShowAdmob decides which object is built here and which one comes back from the
            // AdManager loader. Each branch passes its own object to the other network's loader.
            if (AdManager.shouldShowAdmob) {
                fbInterstitialAd = InterstitialAd(this, AdManager.fb_interstitial_id_inApp_1)
                mInterstitialAd = AdManager.loadAdMobInterstitialAd(this, fbInterstitialAd)
            } else {
                mInterstitialAd =
                    com.google.android.gms.ads.InterstitialAd(this)
                // The !! cannot fail because the field was assigned on the line above.
                mInterstitialAd!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAd = AdManager.loadFbInterstitialAd(this, mInterstitialAd)
            }

        }
    }

    /**
     * Follows the same steps as initInterstitialAds but fills the Back fields, so the exit ad is
     * separate from the item-tap ad.
     */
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


    /**
     * super is not called, so the activity does not finish here. Leaving for MainActivity is left
     * to AdMediation with the back pair.
     */
    override fun onBackPressed() {

        val intent = Intent(this, MainActivity::class.java)
        AdMediation.mediationOnBackPressed(this, mInterstitialAdBack, fbInterstitialAdBack, intent)


    }


    private fun initViews() {
        // The back button goes through onBackPressed, so it gets the same ad handling as the
        // system back key.
        backBtn.setOnClickListener {
            onBackPressed()
        }

        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        listStreetViews = StreetViewsProvider.getStreetViewsList()
        // If the list is empty, no adapter is attached and the RecyclerView stays blank.
        if (listStreetViews.isNotEmpty()) {
            val adapter = PlaceAdapter(listStreetViews, this, this)
            recyclerView.adapter = adapter
        }

    }


    private fun initBannerAds() {

        // Both banner views are built every time, but they are only handed over for loading when
        // shouldGiveAds() is true.
        val billingHelper = BillingHelper(this)

        val  adContainer = findViewById<LinearLayout>(R.id.adContainer)
        val  mAdMobAd = AdView(this@StreetViewActivity)
        mAdMobAd.adUnitId = AdManager.banner_admob_inApp
        mAdMobAd.adSize = AdSize.BANNER



        // Instantiate an FBAdView object
        val  fBAdView = com.facebook.ads.AdView(
            this@StreetViewActivity,
            AdManager.fb_banner_id_inApp_1,
            com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )

        if (billingHelper.shouldGiveAds()) {
            AdManager.loadBannerForMainMediation(adContainer, mAdMobAd, fBAdView)
        }

    }


    /**
     * putExtra takes the StreetView directly, so StreetView must be Parcelable or Serializable.
     * The item-tap pair, not the back pair, goes to AdMediation.
     */
    override fun openDetails(place: StreetView) {

        val intent = Intent(this, MapViewActivity::class.java)
        intent.putExtra(MapConstants.STREET_VIEW_TO_DETAILS_ACTIVITY, place)
        AdMediation.mediationBeforeClick(this, mInterstitialAd, fbInterstitialAd, intent)


    }


    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
