/*
 * Collects an origin and a destination as text, then hands both to an external maps app through a
 * chooser. A keyboard action on either field copies its trimmed text into startLocation or
 * destinationLocation, and the search card reads both fields again before it builds the request,
 * so the route uses the fields' current text. The location icon fills the origin from the stored
 * device coordinates. Banner and native ads load at creation when BillingHelper allows them, and
 * the back-press interstitial is prepared six seconds later on a Handler whose pending work
 * onDestroy drops.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.CardView
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bitapps19.gpslocationtracker.R
import com.facebook.ads.InterstitialAd
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.NavigationIds
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.MainActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.NativeAdHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.AddressResolver
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants

class RouteFinderActivity : AppCompatActivity(), View.OnClickListener,
    TextView.OnEditorActionListener {

    /**
     * Set on the keyboard action for each field. Each search clears them, as the text may have been
     * edited since that action.
     */
    private var isOriginExecuted = false
    private var isDestinationExecuted = false
    /**
     * These defaults last only until a non-empty field value replaces them; a search never sends
     * them, because it returns early when either field is empty and otherwise overwrites both.
     */
    private var startLocation = "start"
    private var destinationLocation = "dest"

    /**
     * Interstitial pair passed to the back-press mediation; both stay null until
     * initInterstitialAds2 runs, and stay null for good when BillingHelper disallows ads.
     */
    private var mInterstitialAdBack: com.google.android.gms.ads.InterstitialAd? = null
    private var fbInterstitialAdBack: InterstitialAd? = null



    /**
     * Each branch builds one network's ad object itself and passes it to AdManager's loader for
     * the other network, whose return value fills the remaining field, so both fields are set
     * together in either branch.
     */
    private fun initInterstitialAds2() {
        if (BillingHelper(this@RouteFinderActivity).shouldGiveAds()) {
            if (AdManager.shouldShowAdmob) {
                fbInterstitialAdBack = InterstitialAd(
                    this@RouteFinderActivity,
                    AdManager.fb_interstitial_id_inApp_1
                )
                mInterstitialAdBack =
                    AdManager.loadAdMobInterstitialAd(this@RouteFinderActivity, fbInterstitialAdBack)
            } else {
                mInterstitialAdBack = com.google.android.gms.ads.InterstitialAd(this@RouteFinderActivity)
                // The unit id is set before the AdMob ad is handed to the Facebook loader.
                mInterstitialAdBack!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAdBack = AdManager.loadFbInterstitialAd(this@RouteFinderActivity, mInterstitialAdBack)
            }
        }
    }

    /**
     * Replaces the default back behaviour: the exit goes through AdMediation with an intent for
     * MainActivity, and super.onBackPressed is not called here.
     */
    override fun onBackPressed() {
        val i = Intent(this@RouteFinderActivity, MainActivity::class.java)
        AdMediation.mediationOnBackPressed(
            this@RouteFinderActivity,
            mInterstitialAdBack,
            fbInterstitialAdBack,
            i
        )
    }


    /**
     * Created while the activity is built on the main thread, so posted work runs there; onDestroy
     * removes anything still pending.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_finder)
        initViews()
        initBannerAds()
        initNativeAds()
        // The back-press interstitial is requested only 6000 ms after creation; a back press
        // before then passes two null ads to the mediation.
        handler.postDelayed({
            initInterstitialAds2()
        }, 6000)

    }

    /**
     * Only listeners are attached; the fields' text is read when an action or click happens, never
     * cached here.
     */
    private fun initViews() {
        findViewById<EditText>(NavigationIds.ViewIds.originEditText).setOnEditorActionListener(this)
        findViewById<EditText>(NavigationIds.ViewIds.destEditText).setOnEditorActionListener(this)
        findViewById<ImageView>(NavigationIds.ViewIds.clearBtn).setOnClickListener(this)
        findViewById<CardView>(NavigationIds.ViewIds.cardSearch).setOnClickListener(this)
        findViewById<ImageView>(NavigationIds.ViewIds.originIv).setOnClickListener(this)
    }

    /**
     * Both banner views are built every time, but they reach AdManager only when ads are allowed.
     */
    private fun initBannerAds() {
        val billingHelper = BillingHelper(this)
        val adContainer = findViewById<LinearLayout>(R.id.adContainer)
        val mAdView = AdView(this@RouteFinderActivity)
        mAdView.adUnitId = AdManager.banner_admob_inApp
        mAdView.adSize = AdSize.BANNER
        val adView_facebook =
            com.facebook.ads.AdView(
                this@RouteFinderActivity,
                AdManager.fb_banner_id_inApp_1,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50
            )
        if (billingHelper.shouldGiveAds()) {
            AdManager.loadBannerForMainMediation(adContainer, mAdView, adView_facebook)
        }
    }

    /**
     * Three layout containers are handed to the native ad helper; nothing loads when BillingHelper
     * disallows ads.
     */
    private fun initNativeAds() {
        val billingHelper = BillingHelper(this)
        val nativeAdContainerFacebook = findViewById<LinearLayout>(R.id.native_ad_container)
        val admobAdContainer = findViewById<LinearLayout>(R.id.layoutAdmobNative)
        val placeHolder = findViewById<FrameLayout>(R.id.fl_adplaceholder)
        if (billingHelper.shouldGiveAds()) {
            NativeAdHelper.loadNativeMediationWithPriority(
                this,
                nativeAdContainerFacebook,
                placeHolder,
                admobAdContainer
            )
        }
    }


    /**
     * Any editor action on a field, whatever its actionId, records that field's text. The method
     * returns true for every view, so the keyboard action is always consumed; the flag set here is
     * cleared again by the next search.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (v?.id) {
            R.id.originEditText -> {
                isOriginExecuted = true
                executeOriginDetails()
                return true
            }
            R.id.destEditText -> {
                isDestinationExecuted = true
                executeDestinationDetails()
                return true
            }
        }
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Clears only the text; startLocation and destinationLocation keep their last values,
            // and a search re-reads both fields before using them.
            R.id.clearBtn -> {
                findViewById<EditText>(NavigationIds.ViewIds.originEditText).setText("")
                findViewById<EditText>(NavigationIds.ViewIds.destEditText).setText("")
            }
            R.id.cardSearch -> {
                val origin =
                    findViewById<EditText>(NavigationIds.ViewIds.originEditText).text.toString()
                        .trim()
                val dest =
                    findViewById<EditText>(NavigationIds.ViewIds.destEditText).text.toString()
                        .trim()
                // The check uses trimmed text, so a field holding only spaces counts as empty and
                // no route is opened.
                if (origin.isEmpty() || dest.isEmpty()) {
                    Toast.makeText(this, "Please Enter complete Location!", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                // Both fields are read again here, since either may have changed after its editor
                // action.
                isOriginExecuted = false
                isDestinationExecuted = false
                if (!isOriginExecuted && !isDestinationExecuted) {
                    executeOriginDetails()
                    executeDestinationDetails()
                } else if (isOriginExecuted && !isDestinationExecuted) {
                    executeDestinationDetails()
                } else if (!isOriginExecuted && isDestinationExecuted) {
                    executeOriginDetails()
                }
                // Both fields were non-empty, so both locations now hold their trimmed text; for
                // example an origin of "  Paris " and a destination of "Lyon" give
                // getLatLng("Paris", "Lyon").
                getLatLng(startLocation, destinationLocation)
            }
            R.id.originIv -> {
                // Uses the coordinates last stored in MapConstants; the returned address is also
                // written into the field, which a later search reads again.
                startLocation =
                    AddressResolver.getAddressFromLocation(
                        this@RouteFinderActivity,
                        MapConstants.myLatitude,
                        MapConstants.myLongitude
                    )
                findViewById<EditText>(NavigationIds.ViewIds.originEditText).setText(startLocation)
            }
        }

    }

    /**
     * On an empty field this shows a toast and leaves startLocation unchanged, so the previous
     * value remains.
     */
    private fun executeOriginDetails() {
        val origin = findViewById<EditText>(NavigationIds.ViewIds.originEditText).text.toString()
            .trim()
        if (origin.isEmpty()) {
            Toast.makeText(this, "Please Enter origin Location!", Toast.LENGTH_SHORT).show()
        } else {
            startLocation = origin
        }
    }

    /**
     * On an empty field this shows a toast and leaves destinationLocation unchanged.
     */
    private fun executeDestinationDetails() {
        val destination = findViewById<EditText>(NavigationIds.ViewIds.destEditText).text.toString()
            .trim()
        if (destination.isEmpty()) {
            Toast.makeText(this, "Please Enter destination Location!", Toast.LENGTH_SHORT).show()
        } else {
            destinationLocation = destination
        }
    }

    /**
     * Uri.encode escapes each part, so "New York" becomes New%20York and an ampersand inside a
     * place name cannot split the query into another parameter. Any exception while building or
     * launching the chooser is caught, and the tap then has no further effect.
     */
    private fun getLatLng(start: String, end: String) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "http://maps.google.com/maps?saddr=" + Uri.encode(start) + "&daddr=" + Uri.encode(end)
                )
            )
            // createChooser makes the system show the app picker on each search instead of using a
            // remembered default app.
            startActivity(Intent.createChooser(intent, "Open With"))
        } catch (exception: Exception) {
        }
    }


    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
