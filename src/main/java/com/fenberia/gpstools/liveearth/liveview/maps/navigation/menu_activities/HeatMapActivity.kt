/*
 * Shows a temperature weather map in a WebView, centred first on the stored device position and
 * then on any place the user searches for. onCreate builds the views and banner ad and schedules
 * the interstitial setup 6000 ms later, and onDestroy cancels that pending setup. A search from
 * the icon or the keyboard turns the typed text into coordinates through AddressResolver, then
 * reloads the same page with the new lat and lon. ProgressWebViewClient shows the progress HUD
 * while a page loads and hides it when loading ends, and Back hands an intent for MainActivity to
 * ad mediation.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bitapps19.gpslocationtracker.R
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.maps.model.LatLng
import com.kaopiz.kprogresshud.KProgressHUD
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.NavigationIds
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.MainActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.AddressResolver
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants

class HeatMapActivity : AppCompatActivity(), View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Start from MapConstants in initViews and are replaced only after a search resolves; both are
     * written into the page query.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0


    /**
     * Stay null until the delayed setup runs with ads allowed, and onBackPressed passes them on in
     * whatever state they are in.
     */
    private var mInterstitialAdBack: InterstitialAd? = null
    private var fbInterstitialAdBack: com.facebook.ads.InterstitialAd? = null
    /**
     * Assigned in initViews before the WebView client is attached, so the client's callbacks find
     * it already set.
     */
    private lateinit var progressDialog: KProgressHUD


    /**
     * Built on the thread that creates the activity, so the delayed setup runs on the main looper.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_heat_map)
        initViews()
        initBannerAds()

        // Interstitial ads are set up after a short delay
        handler.postDelayed({ initInterstitialAds2() }, 6000)
    }

    /**
     * Runs only when BillingHelper allows ads, and each branch fills both fields. With
     * shouldShowAdmob set, a Facebook interstitial is created and given to the AdMob loader, which
     * returns the AdMob ad; otherwise an AdMob ad gets its unit id and is given to the Facebook
     * loader.
     */
    private fun initInterstitialAds2() {
        val billingHelper = BillingHelper(this@HeatMapActivity)
        if (billingHelper.shouldGiveAds()) {
            if (AdManager.shouldShowAdmob){
                fbInterstitialAdBack = com.facebook.ads.InterstitialAd(this@HeatMapActivity, AdManager.fb_interstitial_id_inApp_1)
                mInterstitialAdBack = AdManager.loadAdMobInterstitialAd(this@HeatMapActivity, fbInterstitialAdBack)
            }else{
                mInterstitialAdBack = InterstitialAd(this@HeatMapActivity)
                mInterstitialAdBack!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAdBack = AdManager.loadFbInterstitialAd(this@HeatMapActivity, mInterstitialAdBack)
            }
        }
    }

    /**
     * super is not called, so leaving this screen depends entirely on AdMediation with the
     * MainActivity intent.
     */
    override fun onBackPressed() {
        val intent = Intent(this, MainActivity::class.java)
        AdMediation.mediationOnBackPressed(this, mInterstitialAdBack, fbInterstitialAdBack, intent)
    }

    private fun initViews() {
        latitude = MapConstants.myLatitude
        longitude = MapConstants.myLongitude

        findViewById<ImageView>(NavigationIds.ViewIds.backBtn).setOnClickListener(this)
        findViewById<ImageView>(NavigationIds.ViewIds.searchIcon).setOnClickListener(this)
        findViewById<EditText>(NavigationIds.ViewIds.editText).setOnEditorActionListener(this)

        // Cancellable, so the user can close the HUD while a slow page is still loading.
        progressDialog = KProgressHUD.create(this@HeatMapActivity)
            .setCancellable(true)
            .setAutoDismiss(true)
            .setCornerRadius(10f)
            .setLabel("Loading Heat Map...")
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)

        // JavaScript is turned on and the client attached before loadUrl, so the first load
        // already drives the HUD.
        findViewById<WebView>(NavigationIds.ViewIds.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(NavigationIds.ViewIds.webView).webViewClient = ProgressWebViewClient()
        // The Doubles are concatenated as text, so latitude 51.5 and longitude -0.12 give
        // lat=51.5&lon=-0.12.
        findViewById<WebView>(NavigationIds.ViewIds.webView)
            .loadUrl("https://openweathermap.org/weathermap?basemap=map&cities=true&layer=temperature&lat=" + latitude + "&lon=" + longitude + "&zoom=20")
    }


    /**
     * Both banner views are always built, but they are loaded into adContainer only when ads are
     * allowed.
     */
    private fun initBannerAds() {
        val billingHelper = BillingHelper(this@HeatMapActivity)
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


    /**
     * A null view or any other id matches no branch and does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.backBtn -> {
                onBackPressed()
            }
            R.id.searchIcon -> {
                renderSelectedPlace()
            }
        }
    }

    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // A key's press and release make one search.
        if (event?.action != KeyEvent.ACTION_UP) renderSelectedPlace()
        // Returning true consumes every editor action, whichever branch was taken.
        return true
    }


    /**
     * Reads the trimmed text, so input made only of spaces counts as empty and shows the toast.
     * When the resolver returns null, the coordinates and the page stay as they were, with no
     * message.
     */
    private fun renderSelectedPlace() {

        val editText = findViewById<EditText>(NavigationIds.ViewIds.editText)
        val searchPlace = editText.text.toString().trim()

        if (searchPlace.isNotEmpty()) {
            val latLng: LatLng? = AddressResolver.getLocationFromAddress(this, searchPlace)

            if (latLng != null) {
                latitude = latLng.latitude
                longitude = latLng.longitude

                findViewById<WebView>(NavigationIds.ViewIds.webView)
                    .loadUrl("https://openweathermap.org/weathermap?basemap=map&cities=true&layer=temperature&lat=" + latitude + "&lon=" + longitude + "&zoom=20")

            }

        } else {
            Toast.makeText(this, "Please enter any location first !!", Toast.LENGTH_SHORT).show()
        }

    }


    /**
     * Inner, so its callbacks can reach the activity's progressDialog.
     */
    inner class ProgressWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Any exception from show is swallowed, so a failure to show the HUD does not stop the
            // page load.
            try {
                progressDialog.show()
            } catch (e: Exception) {

            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            try {
                progressDialog.dismiss()
            } catch (e: Exception) {

            }
        }
    }

    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
