/*
 * Drives MainActivity, ExitActivity and the two ad-mixed adapters under Robolectric, checking
 * which activity or intent each user action starts. Tests find tiles by their shown label, click
 * them and pop the next started intent from the shadow application, so each read consumes one
 * result and reads must stay in step with clicks. The main looper is advanced by hand so delayed
 * ad loads and their fallbacks get to run. AdManager.shouldShowAdmob is a shared static that one
 * test changes, so a hook resets it around every test. The billing test swaps Play's billing
 * service for an in-process stub bound through the shadow application.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import android.support.design.widget.NavigationView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.android.vending.billing.IInAppBillingService
import com.bitapps19.gpslocationtracker.R
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.ExitActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.MainActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.adapters.AdMixedAdapter
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.adapters.AdMixedCompactAdapter
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.AdMixedItem
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.ItemClickListener
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.*
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    /**
     * A getter with no backing field, so each use fetches the current test application instead of
     * holding one across tests.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs both before and after each test because shouldShowAdmob is static and outlives a single
     * test.
     */
    @Before
    @After
    fun admobFirst() {
        AdManager.shouldShowAdmob = true
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs the tasks that come due; with
     * the default 0 it runs only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun next(): Intent = shadowOf(app).nextStartedActivity

    /**
     * Takes the activity through create, start and resume, then idles so work posted during setup
     * has run before views are inspected.
     */
    private fun <T : Activity> open(c: Class<T>): T = Robolectric.buildActivity(c).setup().get().also { idle() }

    /**
     * Pops the next started intent, so each call consumes the result of exactly one click.
     */
    private fun assertOpens(c: Class<*>) = assertEquals(c.name, next().component?.className)

    /**
     * Only attached children are listed, so a tile must be laid out to be found.
     */
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it) }

    /** The tile of [rv] that shows [label], as a user finds it. */
    private fun tile(rv: RecyclerView, label: String) =
        rows(rv).single { it.findViewById<TextView?>(R.id.textView)?.text == label }

    private fun assertViews(i: Intent, uri: String) {
        assertEquals(Intent.ACTION_VIEW, i.action)
        assertEquals(uri, i.dataString)
    }

    @Test
    fun mainMenuTilesNearbyDrawerAndBackOpenTheirScreens() {
        val main = open(MainActivity::class.java)
        val mainRv = main.findViewById<RecyclerView>(R.id.mainRv)
        // Each tile label paired with the activity its click must start; the list order need not
        // match the grid, since each click is followed by its own pop.
        val screens = listOf(
            "Street Views" to StreetViewActivity::class.java, "Route Finder" to RouteFinderActivity::class.java,
            "Transit Route" to TransitRouteActivity::class.java, "My Location" to MyLocationActivity::class.java,
            "Compass" to CompassActivity::class.java, "Calculate Area" to CalculateAreaActivity::class.java,
            "Traffic Layers" to TrafficLayersActivity::class.java, "Attractions" to AttractionsActivity::class.java,
            "Heat Map" to HeatMapActivity::class.java, "Cloud Map" to CloudMapActivity::class.java,
            "Sensor Kit" to SensorsKitActivity::class.java, "Weather" to WeatherActivity::class.java,
            "Speedometer" to SpeedometerActivity::class.java, "Nearby Places" to NearbyPlacesActivity::class.java,
            "Altitude Meter" to AltitudeMeterActivity::class.java
        )
        for ((label, screen) in screens) {
            tile(mainRv, label).performClick()
            assertOpens(screen)
        }
        // Like Us starts a view of this package's store page rather than an app screen.
        tile(mainRv, "Like Us").performClick()
        assertViews(next(), "market://details?id=" + app.packageName)

        val nearbyRv = main.findViewById<RecyclerView>(R.id.nearbyRv)
        // Nearby tiles wrap a geo search in a chooser; here the query holds the label exactly as
        // written, space included.
        for (place in listOf("Park", "Railway Station")) {
            tile(nearbyRv, place).performClick()
            val chooser = next()
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION")
            assertViews(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!, "geo:0,0?q=$place")
        }

        // Drawer items are fired through the menu directly, without opening the drawer.
        val menu = main.findViewById<NavigationView>(R.id.navigationView).menu
        menu.performIdentifierAction(R.id.shareMenu, 0)
        val share = next()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        @Suppress("DEPRECATION")
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // Only the end of the share text is checked: the store link for this package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=" + app.packageName))
        menu.performIdentifierAction(R.id.moreMenu, 0)
        // More searches the store by publisher; only the prefix is fixed.
        assertTrue(next().dataString!!.startsWith("market://search?q=pub:"))
        menu.performIdentifierAction(R.id.rateMenu, 0)
        assertViews(next(), "market://details?id=" + app.packageName)
        menu.performIdentifierAction(R.id.privacyMenu, 0)
        // Privacy starts no activity but shows a dialog, read back as the latest AlertDialog.
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Privacy Policy", shadowOf(dialog).title)

        // Back on the main screen starts ExitActivity and finishes the main one.
        main.onBackPressed()
        assertOpens(ExitActivity::class.java)
        assertTrue(main.isFinishing)
    }

    @Test
    fun withNoAdLoadedScreensStillOpenAndAdsFallBack() {
        val main = open(MainActivity::class.java)
        idle(7000) // both interstitial pairs and their fallbacks have failed by now
        // With every load failed, the banner slot ends up holding a Facebook AdView even though
        // shouldShowAdmob starts true.
        assertTrue(main.findViewById<LinearLayout>(R.id.adContainer).getChildAt(0) is com.facebook.ads.AdView)
        val mainRv = main.findViewById<RecyclerView>(R.id.mainRv)
        // the Facebook native row at position 9 hides itself after its failed load
        assertEquals(View.GONE, mainRv.findViewHolderForAdapterPosition(9)!!.itemView.visibility)
        // A screen still opens after the interstitials failed, so tile clicks do not depend on a
        // loaded ad.
        tile(mainRv, "Weather").performClick()
        assertOpens(WeatherActivity::class.java)
        main.onBackPressed()
        assertOpens(ExitActivity::class.java)

        // Both network orders: with admobFirst true the banner is a Facebook AdView and the AdMob
        // native layout is gone, with false the AdMob native layout stays visible. In both cases
        // the Facebook native container is gone and the placeholder is empty.
        for (admobFirst in listOf(true, false)) {
            AdManager.shouldShowAdmob = admobFirst
            val exit = open(ExitActivity::class.java)
            idle(100)
            val banner = exit.findViewById<LinearLayout>(R.id.adContainer)
            assertEquals(1, banner.childCount)
            assertEquals(admobFirst, banner.getChildAt(0) is com.facebook.ads.AdView)
            assertEquals(View.GONE, exit.findViewById<View>(R.id.native_ad_container).visibility)
            val admobNative = exit.findViewById<View>(R.id.layoutAdmobNative).visibility
            assertEquals(if (admobFirst) View.GONE else View.VISIBLE, admobNative)
            assertEquals(0, exit.findViewById<FrameLayout>(R.id.fl_adplaceholder).childCount)
        }
    }

    /** The host's part: a Play billing service that answers unpaid and records each buy request. */
    private class PlayBilling : IInAppBillingService.Stub() {
        /**
         * Each buy request as sku/type in call order, compared by the test afterwards.
         */
        val asked = ArrayList<String>()
        /**
         * Bundle carrying RESPONSE_CODE 6, returned by each query this stub answers without data.
         */
        private fun error() = Bundle().apply { putInt("RESPONSE_CODE", 6) }
        override fun isBillingSupported(v: Int, p: String?, t: String?) = 0
        override fun getSkuDetails(v: Int, p: String?, t: String?, b: Bundle?) = error()
        /**
         * Records the request and answers RESPONSE_CODE 1, with no buy intent in the bundle.
         */
        override fun getBuyIntent(v: Int, p: String?, sku: String?, type: String?, d: String?): Bundle {
            asked.add("$sku/$type")
            return Bundle().apply { putInt("RESPONSE_CODE", 1) }
        }
        override fun getPurchases(v: Int, p: String?, t: String?, c: String?) = error()
        override fun consumePurchase(v: Int, p: String?, token: String?) = 6
        override fun stub(v: Int, p: String?, t: String?) = 0
        override fun getBuyIntentToReplaceSkus(v: Int, p: String?, o: MutableList<String>?, s: String?, t: String?, d: String?) = error()
        override fun getBuyIntentExtraParams(v: Int, p: String?, s: String?, t: String?, d: String?, b: Bundle?) = error()
        override fun getPurchaseHistory(v: Int, p: String?, t: String?, c: String?, b: Bundle?) = error()
        override fun isBillingSupportedExtraParams(v: Int, p: String?, t: String?, b: Bundle?) = 0
    }

    @Test
    fun removeAdsAsksForPurchaseAndOnlyAPaidPurchaseStopsAds() {
        val play = PlayBilling()
        // The action and package the app binds with; the shadow hands back play for any
        // bindService with an equal intent.
        val bind = Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending")
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, ComponentName("com.android.vending", "Billing"), play)
        val main = open(MainActivity::class.java)
        // The shadow records the bind as a started service, so this proves MainActivity reached
        // for billing with that action and package.
        assertTrue(shadowOf(app).allStartedServices.any { it.action == bind.action && it.`package` == bind.`package` })
        // Ads stay on while nothing is owned.
        assertTrue(BillingHelper(app).shouldGiveAds())
        assertEquals(1, main.findViewById<LinearLayout>(R.id.adContainer).childCount)

        // The toolbar button and the drawer item both ask for the same in-app product, so two
        // identical requests are recorded.
        main.findViewById<View>(R.id.removeAdIv).performClick()
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.removeAdsMenu, 0)
        assertEquals(listOf("remove_ads/inapp", "remove_ads/inapp"), play.asked)
        assertTrue(BillingHelper(app).shouldGiveAds())

        // Play's answer reaches the library, which drops the pending purchase and refuses the unverifiable signature.
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // The key under which the billing library keeps its pending purchase in the default
        // preferences file.
        val pending = app.packageName + "_preferences.purchase.last.v2_6"
        assertTrue(prefs.getString(pending, null)!!.startsWith("inapp:remove_ads:"))
        // Request code and data stand in for the purchase screen's reply: a zero response code,
        // purchase data for remove_ads and a signature.
        shadowOf(main).callOnActivityResult(32459, Activity.RESULT_OK, Intent().putExtra("RESPONSE_CODE", 0)
            .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"remove_ads\"}").putExtra("INAPP_DATA_SIGNATURE", "sig"))
        assertEquals(null, prefs.getString(pending, null))
        assertTrue(BillingHelper(app).shouldGiveAds())

        // Paid: the billing library's own cache of owned products now holds remove_ads.
        prefs.edit()
            .putString(app.packageName + "_preferences.products.cache.v2_6", "remove_ads>>>>>{\"productId\":\"remove_ads\"}>>>>>sig")
            .commit()
        assertFalse(BillingHelper(app).shouldGiveAds())
        // A MainActivity opened after the cache holds remove_ads adds no banner, even once the ad
        // timeouts have passed.
        val paid = open(MainActivity::class.java)
        idle(7000)
        assertEquals(0, paid.findViewById<LinearLayout>(R.id.adContainer).childCount)
    }

    /** Binds every content row of an adapter over [n] items; gives the view types and the positions clicks hand on. */
    private fun layoutOf(n: Int, make: (ArrayList<AdMixedItem>, ItemClickListener) -> RecyclerView.Adapter<*>): Pair<String, List<Int>> {
        val clicked = ArrayList<Int>()
        val items = ArrayList((0 until n).map { AdMixedItem("item $it", R.drawable.street_view_main) })
        @Suppress("UNCHECKED_CAST")
        val adapter = make(items, object : ItemClickListener {
            override fun onItemClicked(position: Int) { clicked.add(position) }
        }) as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Each position's view type as one digit: 2 at the start, 1 for content rows bound with
        // item labels, 0 for the rows in between that hold no item.
        val types = (0 until adapter.itemCount).joinToString("") { adapter.getItemViewType(it).toString() }
        val parent = FrameLayout(host)
        // Only type 1 positions are bound and clicked, so the adapter must map each adapter
        // position back past the header and ad rows to an item index.
        for (p in types.indices.filter { types[it] == '1' }) {
            val holder = adapter.onCreateViewHolder(parent, 1)
            adapter.onBindViewHolder(holder, p)
            holder.itemView.performClick()
            // clicked.last() is the index the listener just received; the row must show that same
            // item's label.
            assertEquals("item ${clicked.last()}", holder.itemView.findViewById<TextView>(R.id.textView).text)
        }
        return types to clicked
    }

    /**
     * Lazy, so an ExitActivity is built only in tests that bind adapters; it is the context for
     * the adapters and the parent layout.
     */
    private val host by lazy { open(ExitActivity::class.java) }

    @Test
    fun adaptersPlaceHeaderAdsAndItemsAndHandOnItemPositions() {
        // AdMixedAdapter puts a type 0 row after every full group of eight items. For example, 8
        // items give 2, eight 1s and a 0 (ten rows), and 17 items add a row for the seventeenth
        // item after the second 0.
        val mixed = { l: ArrayList<AdMixedItem>, c: ItemClickListener -> AdMixedAdapter(l, host, c) }
        // An empty list still yields the lone header, and no clicks are made.
        assertEquals("2" to emptyList<Int>(), layoutOf(0, mixed))
        assertEquals("21111111" to (0..6).toList(), layoutOf(7, mixed))
        assertEquals("2111111110" to (0..7).toList(), layoutOf(8, mixed))
        assertEquals("2111111110111111110" to (0..15).toList(), layoutOf(16, mixed))
        assertEquals("21111111101111111101" to (0..16).toList(), layoutOf(17, mixed))

        // AdMixedCompactAdapter does the same after every three items. For example, 6 items give
        // 2, 111, 0, 111, 0 (nine rows), and a seventh adds one trailing 1.
        val compact = { l: ArrayList<AdMixedItem>, c: ItemClickListener -> AdMixedCompactAdapter(l, host, c) }
        assertEquals("2" to emptyList<Int>(), layoutOf(0, compact))
        assertEquals("211" to (0..1).toList(), layoutOf(2, compact))
        assertEquals("21110" to (0..2).toList(), layoutOf(3, compact))
        assertEquals("211101110" to (0..5).toList(), layoutOf(6, compact))
        assertEquals("2111011101" to (0..6).toList(), layoutOf(7, compact))
    }
}
