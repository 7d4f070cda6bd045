/*
 * Shows an OpenWeatherMap cloud layer in a WebView, centred first on the coordinates held in
 * MapConstants and then on any address the user searches for. onCreate builds the views and loads
 * the page, then sets up the banner, and after six seconds prepares a pair of back-press
 * interstitials. Those ad fields stay null until then, and stay null for good when BillingHelper
 * reports that no ads are due. A search from the icon or the keyboard resolves the text through
 * AddressResolver and reloads the same URL pattern with the new coordinates. ProgressWebViewClient
 * shows a loading HUD while a page loads, and onBackPressed hands the back-press pair and a
 * MainActivity intent to AdMediation.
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
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.AdView
import com.kaopiz.kprogresshud.KProgressHUD
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.NavigationIds
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.MainActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.AddressResolver
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants

class CloudMapActivity : AppCompatActivity(), View.OnClickListener, TextView.OnEditorActionListener
{
    // Set from MapConstants in initViews and replaced only by a successful address lookup; their
    // only use is building the cloud map URL.
    private var latitude = 0.0
    private var longitude = 0.0

    // lateinit, and assigned in initViews before the WebView gets its client, so the page
    // callbacks already have a dialog to show on the first load.
    private lateinit var progressDialog: KProgressHUD

    //BackPress Ads
    private var mInterstitialAdBack: InterstitialAd? = null
    // Filled only by the delayed setup and only when ads are due, so AdMediation can receive two
    // nulls if back is pressed early or for users who get no ads.
    private var fbInterstitialAdBack: com.facebook.ads.InterstitialAd? = null


    // Created during field initialisation on the main thread, so the delayed task also runs there
    // and can safely touch views and ad objects.
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cloud_map)
        initViews()
        initBannerAds()
        // Deferred by 6000 ms so the back-press ad loads after the screen is up; onDestroy drops
        // the task if the screen closes sooner.
        handler.postDelayed({initInterstitialAds2()}, 6000)
    }


    private fun initViews()
    {
        latitude = MapConstants.myLatitude
        longitude = MapConstants.myLongitude

        findViewById<ImageView>(NavigationIds.ViewIds.backBtn).setOnClickListener(this)
        findViewById<ImageView>(NavigationIds.ViewIds.searchIcon).setOnClickListener(this)
        findViewById<EditText>(NavigationIds.ViewIds.editText).setOnEditorActionListener(this)

        // Cancellable, so the user can dismiss the spinner by hand; ProgressWebViewClient shows
        // and hides it around each page load.
        progressDialog = KProgressHUD.create(this)
                .setCancellable(true)
                .setAutoDismiss(true)
                .setCornerRadius(10f).setLabel("Loading Cloud Map...").setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)

        findViewById<WebView>(NavigationIds.ViewIds.webView).settings.javaScriptEnabled = true
        // The client is attached before loadUrl so that the very first load already drives the
        // HUD.
        findViewById<WebView>(NavigationIds.ViewIds.webView).webViewClient = ProgressWebViewClient()

        // Kotlin prints the doubles in their default form, so latitude 31.5 and longitude 74.3
        // give ...&lat=31.5&lon=74.3&zoom=20; renderSelectedPlace rebuilds this same URL.
        findViewById<WebView>(NavigationIds.ViewIds.webView).loadUrl("https://openweathermap.org/weathermap?basemap=map&cities=true&layer=clouds&lat=$latitude&lon=$longitude&zoom=20")
    }


    // ************************************  Interstitial Ads Mediation as "backPress Ad" *********************************************************
    private fun initInterstitialAds2()
    {
        val context = this@CloudMapActivity
        val billingHelper = BillingHelper(context)

        // When no ads are due, neither field is assigned.
        if (billingHelper.shouldGiveAds())
        {
            // Each branch creates one network's ad object and passes it to the loader for the
            // other network, which returns the second object, so both fields end up assigned
            // either way.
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
        val intent = Intent(this@CloudMapActivity, MainActivity::class.java)
        // The MainActivity intent goes to AdMediation instead of being started here, and
        // super.onBackPressed is not called, so leaving the screen depends entirely on that call.
        AdMediation.mediationOnBackPressed(this@CloudMapActivity, mInterstitialAdBack, fbInterstitialAdBack, intent)
    }

    // ************************************* End of Mediation ***********************************************************


    // *********************************************Ad implementation ***************************************************

    private fun initBannerAds()
    {
        val context = this@CloudMapActivity
        val billingHelper = BillingHelper(context)
        val adContainer = findViewById<LinearLayout>(R.id.adContainer)

        val mAdView = AdView(context)
        mAdView.adUnitId = AdManager.banner_admob_inApp
        mAdView.adSize = com.google.android.gms.ads.AdSize.BANNER

        val fbAdView = com.facebook.ads.AdView(context, AdManager.fb_banner_id_inApp_1, com.facebook.ads.AdSize.BANNER_HEIGHT_50)

        // The ad views are built either way, but they are handed to AdManager for the container
        // only when ads are due.
        if (billingHelper.shouldGiveAds())
        {
            AdManager.loadBannerForMainMediation(adContainer, mAdView, fbAdView)
        }
    }

    // *********************************************Ad implementation ***************************************************



    override fun onClick(view: View?)
    {
        // The back arrow goes through onBackPressed so it gets the same ad mediation as the system
        // back key; a null view or any other id does nothing.
        when (view?.id)
        {
            R.id.backBtn                       ->
            {
                onBackPressed()
            }
            R.id.searchIcon                       ->
            {
                renderSelectedPlace()
            }
        }
    }

    override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean
    {
        // A key's press and release make one search.
        if (keyEvent?.action != KeyEvent.ACTION_UP) renderSelectedPlace()
        // A null keyEvent, as sent for soft-keyboard actions, is not ACTION_UP and so also
        // triggers a search; returning true consumes every editor action, so the keyboard's
        // default handling never runs.
        return true
    }


    private fun renderSelectedPlace()
    {
        // Trimmed so that input of only spaces counts as empty and gets the toast.
        val address = findViewById<EditText>(NavigationIds.ViewIds.editText).text.toString().trim()
        if (address.isNotEmpty())
        {
            val userLocLatLon = AddressResolver.getLocationFromAddress(this@CloudMapActivity, address)
            // A failed lookup leaves the coordinates and the page unchanged and shows no message.
            if (userLocLatLon != null)
            {
                latitude = userLocLatLon.latitude
                longitude = userLocLatLon.longitude

                findViewById<WebView>(NavigationIds.ViewIds.webView).loadUrl("https://openweathermap.org/weathermap?basemap=map&cities=true&layer=clouds&lat=$latitude&lon=$longitude&zoom=20")
            }
        }
        else
        {
            Toast.makeText(this, "Please enter any location first !!", Toast.LENGTH_SHORT).show()
        }

    }


    // Declared inner so it can reach the enclosing activity's progressDialog.
    inner class ProgressWebViewClient : WebViewClient()
    {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)
        {
            super.onPageStarted(view, url, favicon)
            // Any exception from show or dismiss is swallowed, so a HUD failure never interrupts
            // page loading.
            try
            {
                progressDialog.show()
            }
            catch (e: Exception)
            {
            }

        }

        override fun onPageFinished(view: WebView?, url: String?)
        {
            super.onPageFinished(view, url)
            try
            {
                progressDialog.dismiss()
            }
            catch (e: Exception)
            {
            }
        }
    }

    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
