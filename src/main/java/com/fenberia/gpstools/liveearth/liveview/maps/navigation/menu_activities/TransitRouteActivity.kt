/*
 * Lets the user enter an origin, a destination and up to three optional stops, then opens a Google
 * Maps directions URL in whatever app the user picks. The keyboard action on either location field
 * and the search card both copy the trimmed field text into startLocation and destinationLocation.
 * The search card then builds the URI from those stored values plus the stop fields. The transit
 * card shows all three stop rows together, the clear card hides them together, and each cancel
 * icon hides and empties one row. Banner and native ads load in onCreate when the billing helper
 * allows ads, and the back-button interstitials are set up six seconds later through a handler
 * that onDestroy clears.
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
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.NavigationIds.ViewIds
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.NativeAdHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.MainActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.AddressResolver
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants

class TransitRouteActivity : AppCompatActivity(), View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * These hold the back-button interstitials, one per ad network. Both stay null until
     * initInterstitialAds2 runs, and for good when ads are off, so onBackPressed may hand nulls to
     * the mediation helper.
     */
    private var mInterstitialAdBack: com.google.android.gms.ads.InterstitialAd? = null
    private var fbInterstitialAdBack: InterstitialAd? = null
    /**
     * These are set by onEditorAction when the keyboard action fires on the origin or destination
     * field.
     */
    private var isOriginExecuted = false
    private var isDestinationExecuted = false
    /**
     * The placeholders "start" and "dest" stay until a non-empty field is copied in. Empty input
     * leaves the previous value untouched.
     */
    private var startLocation = "start"
    private var destinationLocation = "dest"

    /**
     * AdManager.shouldShowAdmob picks which network's object is built first. In either branch that
     * object is passed to the other network's load helper, whose return value fills the second
     * field.
     */
    private fun initInterstitialAds2() {

        if (BillingHelper(this).shouldGiveAds()) {
            if (AdManager.shouldShowAdmob) {
                fbInterstitialAdBack = InterstitialAd(this, AdManager.fb_interstitial_id_inApp_1)
                mInterstitialAdBack = AdManager.loadAdMobInterstitialAd(this, fbInterstitialAdBack)
            } else {

                mInterstitialAdBack = com.google.android.gms.ads.InterstitialAd(this)
                // The field was assigned on the line above, so the non-null assertion holds here.
                mInterstitialAdBack!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAdBack = AdManager.loadFbInterstitialAd(this, mInterstitialAdBack)
            }
        }
    }

    override
    /**
     * super.onBackPressed is not called. The mediation helper gets the MainActivity intent and
     * both interstitials, which are still null within the first six seconds or when ads are off.
     */
    fun onBackPressed() {
        val i = Intent(this, MainActivity::class.java)
        AdMediation.mediationOnBackPressed(this, mInterstitialAdBack, fbInterstitialAdBack, i)
    }

    /**
     * Created as a field, it binds to the main thread's looper, so the delayed runnable runs on
     * the UI thread.
     */
    private val handler = Handler()

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transit_route)
        initViews()
        initBannerAds()
        initNativeAds()
        // Interstitial setup waits 6000 ms after onCreate. If the screen is destroyed first,
        // onDestroy drops the pending runnable and no interstitials are built.
        handler.postDelayed({ initInterstitialAds2() }, 6000)

    }

    /**
     * Each view registered here uses this activity as its listener, so onClick and onEditorAction
     * tell them apart by view id.
     */
    private fun initViews() {
        findViewById<EditText>(ViewIds.originEditText).setOnEditorActionListener(this)
        findViewById<EditText>(ViewIds.destEditText).setOnEditorActionListener(this)
        findViewById<CardView>(ViewIds.clearBtn).setOnClickListener(this)
        findViewById<CardView>(ViewIds.cardSearch).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.originIv).setOnClickListener(this)
        findViewById<CardView>(ViewIds.cardTransitBtn).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.oneCancel).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.twoCancel).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.threeCancel).setOnClickListener(this)
    }

    /**
     * status is a View visibility constant, and the callers pass GONE or VISIBLE. Only the
     * visibility of the icon, cancel button and field in all three rows changes; their text is
     * left as it is.
     */
    private fun enableDisableViews(status: Int) {
        findViewById<ImageView>(ViewIds.oneIv).visibility = status
        findViewById<ImageView>(ViewIds.oneCancel).visibility = status
        findViewById<EditText>(ViewIds.oneEt).visibility = status


        findViewById<ImageView>(ViewIds.twoIv).visibility = status
        findViewById<ImageView>(ViewIds.twoCancel).visibility = status
        findViewById<EditText>(ViewIds.twoEt).visibility = status

        findViewById<ImageView>(ViewIds.threeIv).visibility = status
        findViewById<ImageView>(ViewIds.threeCancel).visibility = status
        findViewById<EditText>(ViewIds.threeEt).visibility = status
    }

    /**
     * Both banner views are built whatever the billing state. They are handed to the mediation
     * loader with adContainer only when ads are allowed.
     */
    private fun initBannerAds() {
        val billingHelper = BillingHelper(this)
        val adContainer = findViewById<LinearLayout>(R.id.adContainer)
        val adView = AdView(this)
        adView.adUnitId = AdManager.banner_admob_inApp
        adView.setAdSize(AdSize.BANNER)
        val facebookAdView = com.facebook.ads.AdView(this, AdManager.fb_banner_id_inApp_1, com.facebook.ads.AdSize.BANNER_HEIGHT_50)
        if (billingHelper.shouldGiveAds()) {
            AdManager.loadBannerForMainMediation(adContainer, adView, facebookAdView)
        }
    }

    /**
     * The helper receives one container per network plus the placeholder frame. Nothing loads when
     * the billing check says no ads.
     */
    private fun initNativeAds() {
        val billingHelper = BillingHelper(this)
        val nativeAdContainerFacebook = findViewById<LinearLayout>(R.id.native_ad_container)
        val admobAdContainer = findViewById<LinearLayout>(R.id.layoutAdmobNative)
        val frameLayout = findViewById<FrameLayout>(R.id.fl_adplaceholder)
        if (billingHelper.shouldGiveAds()) {
            NativeAdHelper.loadNativeMediationWithPriority(this, nativeAdContainerFacebook, frameLayout, admobAdContainer)
        }
    }

    override
    /**
     * Returning true consumes every editor action, whatever the actionId or sending view, so the
     * field's default keyboard action does not run.
     */
    fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (v?.id) {

            R.id.originEditText -> {
                isOriginExecuted = true
                executeOriginDetails()
            }

            R.id.destEditText -> {
                isDestinationExecuted = true
                executeDestinationDetails()
            }
        }
        return true
    }

    override
    /**
     * A null view or an unmatched id falls through the when and does nothing.
     */
    fun onClick(p0: View?) {
        when (p0?.id) {

            // Origin and destination are emptied, and all stop rows are hidden in one call.
            R.id.clearBtn -> {
                findViewById<EditText>(ViewIds.originEditText).setText("")
                findViewById<EditText>(ViewIds.destEditText).setText("")
                enableDisableViews(View.GONE)
            }
            R.id.cardTransitBtn -> {
                enableDisableViews(View.VISIBLE)
            }
            R.id.originIv -> {
                // The current coordinates are resolved to an address, stored as startLocation and
                // shown in the origin field. cardSearch reads the field again, so any later edit
                // replaces this address.
                startLocation = AddressResolver.getAddressFromLocation(this, MapConstants.myLatitude, MapConstants.myLongitude)
                findViewById<EditText>(ViewIds.originEditText).setText(startLocation)
            }
            R.id.cardSearch -> {

                // All five fields are trimmed. Only origin and destination are required, and blank
                // stops are dropped when the URI is built.
                val startTx = findViewById<EditText>(ViewIds.originEditText).text.toString().trim()
                val destTx = findViewById<EditText>(ViewIds.destEditText).text.toString().trim()
                val oneTx = findViewById<EditText>(ViewIds.oneEt).text.toString().trim()
                val twoTx = findViewById<EditText>(ViewIds.twoEt).text.toString().trim()
                val threeTx = findViewById<EditText>(ViewIds.threeEt).text.toString().trim()

                // If either required field is empty after trimming, only a toast appears and no
                // intent is started.
                if (startTx.isEmpty() || destTx.isEmpty()) {
                    Toast.makeText(this, "Please Enter complete Location!", Toast.LENGTH_SHORT).show()
                } else {
                    // The flags record that the keyboard action already copied that field into
                    // startLocation or destinationLocation. They are cleared first, as either
                    // field may have been edited since, so both fields are read again here.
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

                    // This passes the stored fields, not startTx and destTx. It runs after the
                    // copies above, so both are up to date by this call.
                    getLatLngWithStop(startLocation, destinationLocation, oneTx, twoTx, threeTx)
                }
            }


            // Each cancel icon hides only its own row and empties its field, so that stop is left
            // out of the next search.
            R.id.oneCancel -> {
                findViewById<ImageView>(ViewIds.oneIv).visibility = View.GONE
                findViewById<ImageView>(ViewIds.oneCancel).visibility = View.GONE
                findViewById<EditText>(ViewIds.oneEt).visibility = View.GONE
                findViewById<EditText>(ViewIds.oneEt).setText("")

            }
            R.id.twoCancel -> {
                findViewById<ImageView>(ViewIds.twoIv).visibility = View.GONE
                findViewById<ImageView>(ViewIds.twoCancel).visibility = View.GONE
                findViewById<EditText>(ViewIds.twoEt).visibility = View.GONE
                findViewById<EditText>(ViewIds.twoEt).setText("")
            }
            R.id.threeCancel -> {
                findViewById<ImageView>(ViewIds.threeIv).visibility = View.GONE
                findViewById<ImageView>(ViewIds.threeCancel).visibility = View.GONE
                findViewById<EditText>(ViewIds.threeEt).visibility = View.GONE
                findViewById<EditText>(ViewIds.threeEt).setText("")
            }
        }
    }

    /**
     * The field is trimmed before it is stored; for example, "  Paris " is stored as "Paris".
     * Blank input shows a toast and keeps the earlier startLocation.
     */
    private fun executeOriginDetails() {
        val startTx = findViewById<EditText>(ViewIds.originEditText).text.toString().trim()
        if (startTx.isEmpty()) {
            Toast.makeText(this, "Please Enter origin Location!", Toast.LENGTH_SHORT).show()
        } else {
            startLocation = startTx
        }
    }

    /**
     * This mirrors executeOriginDetails for the destination field and destinationLocation.
     */
    private fun executeDestinationDetails() {
        val destTx = findViewById<EditText>(ViewIds.destEditText).text.toString().trim()
        if (destTx.isEmpty()) {
            Toast.makeText(this, "Please Enter destination Location!", Toast.LENGTH_SHORT).show()
        } else {
            destinationLocation = destTx
        }
    }


    // Stops are inserted between origin and destination as "+to:" waypoints
    private fun getLatLngWithStop(start: String, destination: String, one: String, two: String, three: String) {
        // With no stops, start "A B" and destination "C" give saddr=A%20B&daddr=C, because
        // Uri.encode turns the space into %20.
        val uri = if (one.isEmpty() && two.isEmpty() && three.isEmpty()) {
            Uri.parse("http://maps.google.com/maps?saddr=" + Uri.encode(start) + "&daddr=" + Uri.encode(destination))
        } else {
            // For example, start "A", destination "B" and stops "X", "Y", "Z" give
            // daddr=X+to:Y+to:Z+to:B. The filled stop slots are written in order, before the
            // destination; empty ones are left out.
            Uri.parse("http://maps.google.com/maps?saddr=" + Uri.encode(start) + "&daddr=" +
                listOf(one, two, three).filter { it.isNotEmpty() }.joinToString("") { Uri.encode(it) + "+to:" } + Uri.encode(destination))
        }
        val mapIntent = Intent(Intent.ACTION_VIEW, uri)
        // The chooser titled "Open With" is shown on every search, even when a default app for the
        // link exists.
        startActivity(Intent.createChooser(mapIntent, "Open With"))
    }


    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
