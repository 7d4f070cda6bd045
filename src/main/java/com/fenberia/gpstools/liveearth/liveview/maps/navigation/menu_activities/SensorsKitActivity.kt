/*
 * Shows the sensor tools as a three-column grid and opens the matching sensor screen when an item
 * is tapped. Item taps go through AdMediation with an interstitial pair prepared in onCreate,
 * while the back button and the toolbar back icon use a second pair prepared six seconds later on
 * a Handler whose pending work onDestroy drops. Banner ads load at creation when BillingHelper
 * allows them, and SensorsKitSpanSizeLookup decides how many columns each grid item spans, based
 * on the adapter's view types.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.LinearLayout

import com.bitapps19.gpslocationtracker.R
import com.facebook.ads.InterstitialAd
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.NavigationIds
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.MainActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.adapters.AdMixedCompactAdapter
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.AdMixedItem
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.ItemClickListener
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.sensors_activities.SensorCurrentActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.sensors_activities.SensorEarthQuakeActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.sensors_activities.SensorLevelMeterActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.sensors_activities.SensorMagneticActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.sensors_activities.SensorObjectActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.sensors_activities.SensorSoundActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MenuItemsProvider

import java.util.ArrayList

class SensorsKitActivity : AppCompatActivity() {

    /**
     * Filled from MenuItemsProvider in initViews; the adapter is given this same list, and the
     * click positions below depend on its order.
     */
    private var listMain: ArrayList<AdMixedItem> = ArrayList()


    /**
     * Pair used before opening a sensor screen; both stay null when BillingHelper disallows ads.
     */
    private var mInterstitialAd: com.google.android.gms.ads.InterstitialAd? = null
    private var fbInterstitialAd: InterstitialAd? = null


    /**
     * Separate pair used only for back navigation, prepared later than the click pair.
     */
    private var mInterstitialAdBack: com.google.android.gms.ads.InterstitialAd? = null
    private var fbInterstitialAdBack: InterstitialAd? = null


    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sensors_kit)
        initViews()
        initBannerAds()
        // Click interstitials are requested at once, while the back-press ones wait 6000 ms.
        initInterstitialAds()
        handler.postDelayed({
            initInterstitialAds2()
        }, 6000)
    }


    /**
     * Each branch builds one network's ad object and passes it to AdManager's loader for the other
     * network, whose result fills the remaining field, so both fields are set together.
     */
    private fun initInterstitialAds() {
        if (BillingHelper(this@SensorsKitActivity).shouldGiveAds()) {
            if (AdManager.shouldShowAdmob) {
                fbInterstitialAd = InterstitialAd(
                    this@SensorsKitActivity,
                    AdManager.fb_interstitial_id_inApp_1
                )
                mInterstitialAd =
                    AdManager.loadAdMobInterstitialAd(this@SensorsKitActivity, fbInterstitialAd)
            } else {
                mInterstitialAd = com.google.android.gms.ads.InterstitialAd(this@SensorsKitActivity)
                // The unit id is set before the AdMob ad is handed to the Facebook loader.
                mInterstitialAd!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAd = AdManager.loadFbInterstitialAd(this@SensorsKitActivity, mInterstitialAd)
            }
        }
    }

    /**
     * Same steps as initInterstitialAds, but filling the back-press fields.
     */
    private fun initInterstitialAds2() {
        if (BillingHelper(this@SensorsKitActivity).shouldGiveAds()) {
            if (AdManager.shouldShowAdmob) {
                fbInterstitialAdBack = InterstitialAd(
                    this@SensorsKitActivity,
                    AdManager.fb_interstitial_id_inApp_1
                )
                mInterstitialAdBack =
                    AdManager.loadAdMobInterstitialAd(this@SensorsKitActivity, fbInterstitialAdBack)
            } else {
                mInterstitialAdBack = com.google.android.gms.ads.InterstitialAd(this@SensorsKitActivity)
                mInterstitialAdBack!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAdBack = AdManager.loadFbInterstitialAd(this@SensorsKitActivity, mInterstitialAdBack)
            }
        }
    }

    /**
     * Replaces the default back behaviour: the exit goes through AdMediation with an intent for
     * MainActivity, and before the delayed setup has run both ads passed here are null.
     */
    override fun onBackPressed() {
        val i = Intent(this@SensorsKitActivity, MainActivity::class.java)
        AdMediation.mediationOnBackPressed(
            this@SensorsKitActivity,
            mInterstitialAdBack,
            fbInterstitialAdBack,
            i
        )
    }

    private fun initViews() {
        // The toolbar icon reuses onBackPressed, so it follows the same ad path as the system back
        // button.
        findViewById<ImageView>(NavigationIds.ViewIds.backBtn).setOnClickListener { onBackPressed() }
        findViewById<RecyclerView>(NavigationIds.ViewIds.mainRv).itemAnimator =
            DefaultItemAnimator()
        findViewById<RecyclerView>(NavigationIds.ViewIds.mainRv).isNestedScrollingEnabled = false
        // Three columns; SensorsKitSpanSizeLookup lets some items take the full row instead of one
        // cell.
        val layoutManager = GridLayoutManager(this, 3)

        listMain = MenuItemsProvider.getSensorsList()
        val adapterMain = AdMixedCompactAdapter(listMain, this, object : ItemClickListener {
            // Positions are the adapter's positions: 0 to 5 open SensorCurrentActivity,
            // SensorEarthQuakeActivity, SensorLevelMeterActivity, SensorMagneticActivity,
            // SensorObjectActivity and SensorSoundActivity in that order, and any other position
            // does nothing. Each case hands its intent to AdMediation instead of starting the
            // activity directly.
            override fun onItemClicked(position: Int) {
                when (position) {
                    0 -> {
                        val intent =
                            Intent(this@SensorsKitActivity, SensorCurrentActivity::class.java)
                        AdMediation.mediationBeforeClick(
                            this@SensorsKitActivity,
                            mInterstitialAd,
                            fbInterstitialAd,
                            intent
                        )
                    }
                    1 -> {
                        val intent =
                            Intent(
                                this@SensorsKitActivity,
                                SensorEarthQuakeActivity::class.java
                            )
                        AdMediation.mediationBeforeClick(
                            this@SensorsKitActivity,
                            mInterstitialAd,
                            fbInterstitialAd,
                            intent
                        )
                    }
                    2 -> {
                        val intent =
                            Intent(
                                this@SensorsKitActivity,
                                SensorLevelMeterActivity::class.java
                            )
                        AdMediation.mediationBeforeClick(
                            this@SensorsKitActivity,
                            mInterstitialAd,
                            fbInterstitialAd,
                            intent
                        )
                    }
                    3 -> {
                        val intent =
                            Intent(this@SensorsKitActivity, SensorMagneticActivity::class.java)
                        AdMediation.mediationBeforeClick(
                            this@SensorsKitActivity,
                            mInterstitialAd,
                            fbInterstitialAd,
                            intent
                        )
                    }
                    4 -> {
                        val intent =
                            Intent(this@SensorsKitActivity, SensorObjectActivity::class.java)
                        AdMediation.mediationBeforeClick(
                            this@SensorsKitActivity,
                            mInterstitialAd,
                            fbInterstitialAd,
                            intent
                        )
                    }
                    5 -> {
                        val intent =
                            Intent(this@SensorsKitActivity, SensorSoundActivity::class.java)
                        AdMediation.mediationBeforeClick(
                            this@SensorsKitActivity,
                            mInterstitialAd,
                            fbInterstitialAd,
                            intent
                        )
                    }
                }
            }
        })

        // With an empty list neither the layout manager nor the adapter is attached, so the grid
        // stays blank.
        if (listMain.size > 0) {
            // The lookup is set before the layout manager is attached, so the first layout already
            // uses it.
            layoutManager.setSpanSizeLookup(SensorsKitSpanSizeLookup(adapterMain, layoutManager))
            findViewById<RecyclerView>(NavigationIds.ViewIds.mainRv).layoutManager = layoutManager
            findViewById<RecyclerView>(NavigationIds.ViewIds.mainRv).adapter = adapterMain
        }
    }

    /**
     * Both banner views are built every time, but they reach AdManager only when ads are allowed.
     */
    private fun initBannerAds() {
        val billingHelper = BillingHelper(this)
        val adContainer = findViewById<LinearLayout>(R.id.adContainer)
        val mAdView = AdView(this@SensorsKitActivity)
        mAdView.adUnitId = AdManager.banner_admob_inApp
        mAdView.adSize = AdSize.BANNER
        val adView_facebook =
            com.facebook.ads.AdView(
                this@SensorsKitActivity,
                AdManager.fb_banner_id_inApp_1,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50
            )
        if (billingHelper.shouldGiveAds()) {
            AdManager.loadBannerForMainMediation(adContainer, mAdView, adView_facebook)
        }
    }

    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
