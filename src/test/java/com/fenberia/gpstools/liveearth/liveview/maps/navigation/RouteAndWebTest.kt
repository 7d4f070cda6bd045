/*
 * Drives the route, attraction and weather-map screens through Robolectric and checks what each
 * screen hands off: the map link inside the "open with" chooser, a toast, or the page its WebView
 * loads. Every interaction goes through small helpers that type, click or fire the keyboard Done
 * action and then run the main looper, so posted work has finished before any assertion. Positions
 * come from MapConstants, which is set before each test. Place names come from the HostGeocoder
 * shadow registered in the config.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.bitapps19.gpslocationtracker.R
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.AttractionsActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.CloudMapActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.HeatMapActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.RouteFinderActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.TransitRouteActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostGeocoder::class])
class RouteAndWebTest {

    @Before
    fun atLahore() {
        // The weather maps load this position first, which is why their first URL carries
        // lat=31.5&lon=74.3.
        MapConstants.myLatitude = 31.5
        MapConstants.myLongitude = 74.3
    }

    /**
     * Runs every task already due on the main looper; the helpers below call it after each action
     * so handlers the screen posted have run before anything is checked.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() takes the activity through create, start and resume, and the idle afterwards lets
     * work posted during startup finish.
     */
    private fun <T : Activity> start(type: Class<T>): T = Robolectric.buildActivity(type).setup().get().also { idle() }

    /**
     * Only sets the text; no editor action is sent, so listeners tied to the keyboard action do
     * not fire until enter is called.
     */
    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        idle()
    }

    private fun enter(a: Activity, id: Int) {
        // IME_ACTION_DONE stands for pressing the keyboard's Done key on that field.
        a.findViewById<EditText>(id).onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
    }

    /** The view intent inside the "open with" chooser the screen started last, or null. */
    private fun chosen(a: Activity): Intent? = shadowOf(a).nextStartedActivity?.let {
        // nextStartedActivity removes the intent it returns from Robolectric's queue, so each call
        // sees only starts made since the last call, and null means nothing new was started.
        assertEquals(Intent.ACTION_CHOOSER, it.action)
        // The real destination is the view intent carried in EXTRA_INTENT; the !! fails the test
        // if the chooser carries none.
        it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.also { view -> assertEquals(Intent.ACTION_VIEW, view.action) }
    }

    /**
     * One visibility flag per id, in the given order, so a list such as List(9) { false } checks a
     * whole set of views at once.
     */
    private fun shown(a: Activity, vararg ids: Int) = ids.map { a.findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun routeFinderStartsDirectionsForOriginAndDestination() {
        val a = start(RouteFinderActivity::class.java)
        type(a, R.id.originEditText, " Lahore ")
        click(a, R.id.cardSearch)
        // With only the origin typed, the search is refused with this toast and the next line
        // confirms that no chooser started.
        assertEquals("Please Enter complete Location!", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)

        type(a, R.id.destEditText, "Karachi")
        click(a, R.id.cardSearch)
        // The origin " Lahore " arrives as "Lahore", so the surrounding spaces are trimmed before
        // saddr is built.
        assertEquals("http://maps.google.com/maps?saddr=Lahore&daddr=Karachi", chosen(a)!!.dataString)
    }

    @Test
    fun transitRouteShowsClearsAndSendsStops() {
        val a = start(TransitRouteActivity::class.java)
        // The three optional stops, each made of an icon, a text field and a cancel button, in row
        // order.
        val stopRows = intArrayOf(R.id.oneIv, R.id.oneEt, R.id.oneCancel, R.id.twoIv, R.id.twoEt, R.id.twoCancel,
            R.id.threeIv, R.id.threeEt, R.id.threeCancel)
        assertEquals(List(9) { false }, shown(a, *stopRows))
        click(a, R.id.cardTransitBtn)
        assertEquals(List(9) { true }, shown(a, *stopRows))

        type(a, R.id.originEditText, "Lahore")
        type(a, R.id.destEditText, "Multan")
        type(a, R.id.oneEt, "Kasur")
        type(a, R.id.twoEt, "Okara")
        type(a, R.id.threeEt, "Sahiwal")
        click(a, R.id.cardSearch)
        // Stops sit between origin and destination inside daddr, joined by "+to:", with the
        // destination last: Kasur, Okara, Sahiwal, then Multan.
        assertEquals("http://maps.google.com/maps?saddr=Lahore&daddr=Kasur+to:Okara+to:Sahiwal+to:Multan",
            chosen(a)!!.dataString)

        // Cancelling the middle stop hides its field and empties it, and the next link skips it,
        // giving Kasur+to:Sahiwal+to:Multan.
        click(a, R.id.twoCancel)
        assertEquals(listOf(true, false, true), shown(a, R.id.oneEt, R.id.twoEt, R.id.threeEt))
        assertEquals("", a.findViewById<EditText>(R.id.twoEt).text.toString())
        click(a, R.id.cardSearch)
        assertEquals("http://maps.google.com/maps?saddr=Lahore&daddr=Kasur+to:Sahiwal+to:Multan", chosen(a)!!.dataString)

        // clearBtn hides all nine stop views again and empties origin and destination, so the
        // following search is refused like an empty one.
        click(a, R.id.clearBtn)
        assertEquals(List(9) { false }, shown(a, *stopRows))
        assertEquals("", a.findViewById<EditText>(R.id.originEditText).text.toString() + a.findViewById<EditText>(R.id.destEditText).text)
        click(a, R.id.cardSearch)
        assertEquals("Please Enter complete Location!", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)
    }

    /** The search reads both fields again, also those taken at their keyboard action and edited since. */
    @Test
    fun routeScreensReadFieldsAgainAfterTheirKeyboardAction() {
        val route = start(RouteFinderActivity::class.java)
        type(route, R.id.originEditText, "Lahore")
        // The origin is confirmed with the keyboard before the destination is typed, yet the link
        // carries the current text of both fields.
        enter(route, R.id.originEditText)
        type(route, R.id.destEditText, "Karachi")
        click(route, R.id.cardSearch)
        assertEquals("http://maps.google.com/maps?saddr=Lahore&daddr=Karachi", chosen(route)!!.dataString)
        type(route, R.id.destEditText, "Quetta")
        enter(route, R.id.destEditText)
        click(route, R.id.cardSearch)
        assertEquals("http://maps.google.com/maps?saddr=Lahore&daddr=Quetta", chosen(route)!!.dataString)
        // An origin edited without any keyboard action still wins at the next search.
        type(route, R.id.originEditText, "Multan")
        click(route, R.id.cardSearch)
        assertEquals("http://maps.google.com/maps?saddr=Multan&daddr=Quetta", chosen(route)!!.dataString)

        val transit = start(TransitRouteActivity::class.java)
        type(transit, R.id.destEditText, "Multan")
        enter(transit, R.id.destEditText)
        // originIv fills the origin with the geocoder's address for the current position, here
        // "Mall Road, Lahore".
        click(transit, R.id.originIv)
        assertEquals("Mall Road, Lahore", transit.findViewById<EditText>(R.id.originEditText).text.toString())
        click(transit, R.id.cardSearch)
        // Unlike the plain names above, this address is percent-encoded in saddr: the space
        // becomes %20 and the comma %2C.
        assertEquals("http://maps.google.com/maps?saddr=Mall%20Road%2C%20Lahore&daddr=Multan", chosen(transit)!!.dataString)
        // Emptying the origin and confirming it leaves no stale value behind, so the later typed
        // "Okara" is what the search sends.
        type(transit, R.id.originEditText, "")
        enter(transit, R.id.originEditText)
        type(transit, R.id.originEditText, "Okara")
        click(transit, R.id.cardSearch)
        assertEquals("http://maps.google.com/maps?saddr=Okara&daddr=Multan", chosen(transit)!!.dataString)
    }

    @Test
    fun attractionTilesOpenMapSearchesForTheirNames() {
        val a = start(AttractionsActivity::class.java)
        val grid = a.findViewById<RecyclerView>(R.id.attractionsRv)
        // Adapter positions 1 to 8 are clicked one at a time, and each click is checked against
        // its own chooser before the next click.
        val names = (1..8).map { position ->
            val tile = grid.findViewHolderForAdapterPosition(position)!!.itemView
            val name = tile.findViewById<TextView>(R.id.textView).text.toString()
            tile.performClick()
            idle()
            // geo:0,0?q= is the Android geo URI for a place search, with the tile's label as the
            // query.
            assertEquals("geo:0,0?q=$name", chosen(a)!!.dataString)
            name
        }
        assertEquals(listOf("Cinema", "Dance Club", "Park", "Shopping Mall", "Snooker Club", "Swimming", "Theatre", "Zoo"), names)
    }

    /**
     * Shared check for the two weather maps, which differ only in the layer parameter and in how a
     * search is triggered.
     */
    private fun weatherMapFollowsSearch(a: Activity, layer: String, search: () -> Unit) {
        val page = shadowOf(a.findViewById<WebView>(R.id.webView))
        val base = "https://openweathermap.org/weathermap?basemap=map&cities=true&layer=$layer"
        // Before any search, the page centres on the MapConstants position from atLahore at zoom
        // 20.
        assertEquals("$base&lat=31.5&lon=74.3&zoom=20", page.lastLoadedUrl)
        // A query of only spaces is treated as empty and answered with a toast.
        type(a, R.id.editText, "  ")
        search()
        assertEquals("Please enter any location first !!", ShadowToast.getTextOfLatestToast())
        type(a, R.id.editText, "Oslo")
        search()
        // The geocoder shadow resolves "Oslo" to 59.91, 10.75, and the same base URL is loaded
        // with those coordinates.
        assertEquals("$base&lat=59.91&lon=10.75&zoom=20", page.lastLoadedUrl)
    }

    @Test
    fun heatMapLoadsTheSearchedPlace() {
        val a = start(HeatMapActivity::class.java)
        // The heat map searches from its search icon.
        weatherMapFollowsSearch(a, "temperature") { click(a, R.id.searchIcon) }
    }

    @Test
    fun cloudMapLoadsTheSearchedPlace() {
        val a = start(CloudMapActivity::class.java)
        // The cloud map searches from the keyboard action on its text field.
        weatherMapFollowsSearch(a, "clouds") { enter(a, R.id.editText) }
    }
}
