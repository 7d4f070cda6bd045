/*
 * Follows the app's flows outside the compasses under Robolectric: the splash timing, the two
 * consent screens, the ad settings read from a Firebase data file, the first location fix and the
 * exit prompt. Activities are built and then idled on the main looper in virtual time. Each
 * screen's next start is read from the application's queue of started activities. The static state
 * in MapConstants and AdManager, and the data-file system property, are reset before and after
 * every test so that no value passes from one test to the next.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.RatingBar
import android.widget.TextView
import com.bitapps19.gpslocationtracker.R
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.ExitActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.MainActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.PrivacyFirstActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.PrivacySecondActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.SplashActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.service.MyLocationService
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FlowTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    @After
    fun reset() {
        MapConstants.myLatitude = 0.0
        MapConstants.myLongitude = 0.0
        // Restores the AdManager fields that the settings tests overwrite: ads shown, no snapshot,
        // a zero click rate and empty ids.
        AdManager.shouldShowAdmob = true
        AdManager.haveGotSnapshot = false
        AdManager.percentage = 0f
        AdManager.appid_admob_inApp = ""; AdManager.banner_admob_inApp = ""; AdManager.native_admob_inApp = ""
        AdManager.interstitial_admob_inApp = ""; AdManager.fb_banner_id_inApp_1 = ""
        AdManager.fb_native_id_inApp_1 = ""; AdManager.fb_interstitial_id_inApp_1 = ""
        // Without this, a later splash would still read the temp file left by an earlier test.
        System.clearProperty("firebase.database.file")
    }

    /**
     * idleFor moves the virtual clock ahead by ms and runs whatever falls due; with 0 it runs only
     * what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Each call removes the intent it returns, so a second call sees only later starts.
     */
    private fun next(): Intent? = shadowOf(app).nextStartedActivity

    private fun <T : Activity> open(c: Class<T>, intent: Intent = Intent(app, c)): T =
        Robolectric.buildActivity(c, intent).setup().get().also { idle() }

    /**
     * Throws a NullPointerException when nothing was started, and fails with a message when a
     * different screen was started.
     */
    private fun assertOpens(c: Class<*>): Intent = next()!!.also { assertEquals(c.name, it.component?.className) }

    @Test
    fun firstRunGoesThroughConsentAndLaterLaunchSkipsIt() {
        // Uses the package's launch intent, so the splash starts as it would from the launcher.
        val splash = open(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // After setup's idle and 6000 ms nothing has started yet; 600 ms more brings the first
        // privacy screen, so the splash waits between 6 and 6.6 s.
        idle(6000)
        assertNull(next())
        idle(600)
        val toPrivacy = assertOpens(PrivacyFirstActivity::class.java)
        assertTrue(splash.isFinishing)

        // Opened with the intent that the splash sent, as the system would open it.
        val first = open(PrivacyFirstActivity::class.java, toPrivacy)
        assertFalse(first.isFinishing)
        first.findViewById<View>(R.id.nextBtn).performClick()
        val toSecond = assertOpens(PrivacySecondActivity::class.java)

        val second = open(PrivacySecondActivity::class.java, toSecond)
        val box = second.findViewById<CheckBox>(R.id.checkbox)
        val done = second.findViewById<TextView>(R.id.doneBtn)
        assertFalse(done.isEnabled)
        // Each click toggles Done; the third click leaves the box ticked, so the Done click goes
        // through.
        box.performClick()
        assertTrue(done.isEnabled)
        box.performClick()
        assertFalse(done.isEnabled)
        box.performClick()
        done.performClick()
        assertOpens(MainActivity::class.java)
        assertTrue(second.isFinishing)

        // With the same intent after consent, the screen skips straight to MainActivity and closes
        // itself.
        val later = open(PrivacyFirstActivity::class.java, toPrivacy)
        assertOpens(MainActivity::class.java)
        assertTrue(later.isFinishing)
    }

    @Test
    fun splashLeftAndResumedMovesOnOnce() {
        // Kept as a controller so the splash can be paused and resumed while its wait is running.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle(3000)
        // Leaving and coming back at 3 s must not start a second wait that would open the next
        // screen again.
        splash.pause().resume()
        idle(7000)
        assertOpens(PrivacyFirstActivity::class.java)
        // After 10 s in all, the queue holds no second start.
        assertNull(next())
    }

    /**
     * A JSON fragment without braces, spliced into each settings object. The fb_ keys fill
     * AdManager fields whose names differ from the keys and end in _1.
     */
    private val IDS = """"appid_admob_inApp": "app-1", "banner_admob_inApp": "banner-1", "native_admob_inApp": "native-1",
        "interstitial_admob_inApp": "inter-1", "fb_banner_id_inApp": "fbb-1", "fb_native_inApp": "fbn-1",
        "fb_interstitial_id_inApp": "fbi-1""""

    /** Runs the splash with a Firebase data file whose "GpsToolbox Ads/settings" node holds [settings]. */
    private fun splashWith(settings: String) {
        // The file is deleted when the JVM exits.
        val file = File.createTempFile("firebase", ".json").apply { deleteOnExit() }
        // The settings sit under three nested keys, ending in current.
        file.writeText("""{"GpsToolbox Ads": {"settings": {"current": $settings}}}""")
        // Set before the splash opens, so the data file is in place when the splash reads the
        // settings.
        System.setProperty("firebase.database.file", file.path)
        open(SplashActivity::class.java)
        // 100 ms lets the read and its callbacks land before the caller checks AdManager.
        idle(100)
    }

    @Test
    fun remoteAdSettingsReachAdManager() {
        splashWith("""{$IDS, "should_show_admob": false, "ad_click_value": 3, "ad_impression_value": 150}""")
        assertTrue(AdManager.haveGotSnapshot)
        assertEquals(
            listOf("app-1", "banner-1", "native-1", "inter-1", "fbb-1", "fbn-1", "fbi-1"),
            listOf(
                AdManager.appid_admob_inApp, AdManager.banner_admob_inApp, AdManager.native_admob_inApp,
                AdManager.interstitial_admob_inApp, AdManager.fb_banner_id_inApp_1, AdManager.fb_native_id_inApp_1,
                AdManager.fb_interstitial_id_inApp_1
            )
        )
        assertFalse(AdManager.shouldShowAdmob)
        // 3 clicks over 150 impressions give 3 / 150 * 100 = 2.0.
        assertEquals(2.0f, AdManager.percentage, 1e-6f)
    }

    @Test
    fun clickRateWithZeroImpressionsIsInfinityOrNaN() {
        splashWith("""{$IDS, "should_show_admob": true, "ad_click_value": 3, "ad_impression_value": 0}""")
        // The expected values are those of float division: 3 / 0 gives positive infinity and 0 / 0
        // gives NaN, and neither throws.
        assertEquals(Float.POSITIVE_INFINITY, AdManager.percentage)
        splashWith("""{$IDS, "should_show_admob": true, "ad_click_value": 0, "ad_impression_value": 0}""")
        assertTrue(AdManager.percentage.isNaN())
    }

    private fun fix(lat: Double, lng: Double) {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis()
        }
        // The shadow location manager hands the fix to its registered listeners, and the idle then
        // runs whatever they posted.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
        idle()
    }

    /** The host's part: permission granted and MyLocationService running and bound. */
    private fun mainWithLocationService(): MainActivity {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Built and started by hand, because Robolectric does not run a service on its own.
        val service = Robolectric.buildService(MyLocationService::class.java).create().get()
        service.onStartCommand(null, 0, 1)
        // Any bindService call to this component now connects to the binder of the service built
        // above.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MyLocationService::class.java), service.onBind(null)
        )
        return open(MainActivity::class.java)
    }

    @Test
    fun firstFixLandsInMapConstantsAndLaterFixesDoNotMoveIt() {
        mainWithLocationService()
        // Once the permissions are held, MainActivity also starts the service itself.
        assertTrue(shadowOf(app).allStartedServices.any { it.component?.className == MyLocationService::class.java.name })
        fix(51.5, -0.12)
        assertEquals(51.5, MapConstants.myLatitude, 1e-9)
        assertEquals(-0.12, MapConstants.myLongitude, 1e-9)
        // A second fix leaves the first one in place.
        fix(48.85, 2.35)
        assertEquals(51.5, MapConstants.myLatitude, 1e-9)
        assertEquals(-0.12, MapConstants.myLongitude, 1e-9)
    }

    @Test
    fun withoutFineLocationTheAppAsksBeforeStartingTheService() {
        // Coarse location and audio are granted; fine location is not.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO)
        val main = open(MainActivity::class.java)
        // Fine location is the first permission that MainActivity asks for.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).lastRequestedPermission.requestedPermissions[0])
        assertFalse(shadowOf(app).allStartedServices.any { it.component?.className == MyLocationService::class.java.name })
    }

    @Test
    fun fixIsIgnoredWhenMapConstantsAlreadyHoldsAPosition() {
        // Nonzero values count as a fix that is already known, so the service's first fix does not
        // overwrite them.
        MapConstants.myLatitude = 10.0
        MapConstants.myLongitude = 20.0
        mainWithLocationService()
        fix(51.5, -0.12)
        assertEquals(10.0, MapConstants.myLatitude, 1e-9)
        assertEquals(20.0, MapConstants.myLongitude, 1e-9)
    }

    @Test
    fun exitPromptExitsReturnsToMenuAndRates() {
        val exit = open(ExitActivity::class.java)
        // Exit finishes the screen without opening another one.
        exit.findViewById<View>(R.id.cvExit).performClick()
        assertTrue(exit.isFinishing)
        assertNull(next())

        val no = open(ExitActivity::class.java)
        // No goes back to MainActivity.
        no.findViewById<View>(R.id.cvNo).performClick()
        assertOpens(MainActivity::class.java)
        assertTrue(no.isFinishing)

        val rate = open(ExitActivity::class.java)
        val bar = rate.findViewById<RatingBar>(R.id.ratingBar)
        // Setting the rating from code fires the change listener just as a touch would; a rating
        // of 3 only thanks the user.
        bar.rating = 3f
        assertEquals("Thanks For  Your Feedback", ShadowToast.getTextOfLatestToast())
        assertNull(next())
        // A rating of 4 opens this package's store page with ACTION_VIEW and leaves the screen
        // open.
        bar.rating = 4f
        val store = next()!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=" + app.packageName, store.dataString)
        assertFalse(rate.isFinishing)
    }
}
