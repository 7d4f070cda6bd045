/*
 * Opens the map screens under Robolectric with HostGeocoder shadowing Geocoder, so address lookups
 * and place searches answer from its fixed list. Each test sets MapConstants' static position,
 * starts an activity and fetches its GoogleMap through getMapAsync after idling. It then taps
 * views and checks markers, camera, texts, toasts and the intents popped from the shadow
 * application. The last tests bind PlaceAdapter rows and read grid span groups directly to check
 * where the header, ads and places fall.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bitapps19.gpslocationtracker.R
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.adapters.PlaceAdapter
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.StreetView
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.CalculateAreaActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.MapViewActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.MyLocationActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.NearbyPlacesActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.StreetViewActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.TrafficLayersActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.StreetViewsProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostGeocoder::class])
class MapScreensTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * MapConstants holds the position as shared statics; zeroing them keeps one test's fix from
     * reaching the next.
     */
    @Before
    fun reset() {
        MapConstants.myLatitude = 0.0
        MapConstants.myLongitude = 0.0
    }

    /**
     * Runs the main-looper tasks that are due without moving the clock, so delayed tasks stay
     * queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    /**
     * getMapAsync delivers its callback through the looper, so the map is set only after idle; the
     * !! fails the test if it never arrives.
     */
    private fun mapIn(a: Activity): GoogleMap {
        var map: GoogleMap? = null
        a.findViewById<MapView>(R.id.mapView).getMapAsync { map = it }
        idle()
        return map!!
    }

    /**
     * performClick returns true only when a click listener ran, so this also asserts the view has
     * one.
     */
    private fun tap(v: View) {
        assertTrue(v.performClick())
        idle()
    }

    private fun next(): Intent = shadowOf(app).nextStartedActivity

    /** The row at a position, scrolled into view as the user would. */
    private fun row(rv: RecyclerView, position: Int): View {
        // Positions beyond the laid-out rows have no view holder until scrolled to, and the lookup
        // would return null.
        rv.scrollToPosition(position)
        idle()
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** One marker, with the camera on it. */
    private fun assertAt(map: GoogleMap, lat: Double, lng: Double, title: String) {
        // A count of one means any earlier marker was removed when the map moved.
        assertEquals(1, map.markers.size)
        assertEquals(lat, map.markers[0].position.latitude, 1e-9)
        assertEquals(lng, map.markers[0].position.longitude, 1e-9)
        assertEquals(title, map.markers[0].title)
        assertEquals(lat, map.cameraPosition.target.latitude, 1e-9)
        assertEquals(lng, map.cameraPosition.target.longitude, 1e-9)
        assertEquals(16f, map.cameraPosition.zoom, 0f)
    }

    /**
     * Opens the map type dialog, then taps the item in whichever dialog was shown last.
     */
    private fun pickMapType(a: Activity, itemId: Int) {
        tap(a.findViewById(R.id.cvMapType))
        tap(ShadowDialog.getLatestDialog().findViewById(itemId))
    }

    /** The chooser's inner intent. */
    private fun chosen(intent: Intent): Intent {
        assertEquals(Intent.ACTION_CHOOSER, intent.action)
        return intent.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    /**
     * Maps each adapter position to its row number through the grid's span lookup; positions with
     * equal numbers share a row.
     */
    private fun rows(rv: RecyclerView): List<Int> {
        val lm = rv.layoutManager as GridLayoutManager
        return (0 until rv.adapter!!.itemCount).map { lm.spanSizeLookup.getSpanGroupIndex(it, lm.spanCount) }
    }

    @Test
    fun streetViewPlaceOpensItsMapAndStreetView() {
        val list = start(StreetViewActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        // 40 places, one header and one ad row per four places: 40 + 1 + 40/4 = 51.
        assertEquals(40 + 1 + 10, rv.adapter!!.itemCount)
        // Position 5 is an ad row with no textView, and 6 holds the fifth place, since 0 is the
        // header.
        assertTrue(row(rv, 5).findViewById<View>(R.id.textView) == null)
        val row = row(rv, 6)
        assertEquals("Atocha Station Spain", row.findViewById<TextView>(R.id.textView).text.toString())
        tap(row)

        val details = next()
        assertEquals(MapViewActivity::class.java.name, details.component!!.className)
        // The tap's intent is fed back in to start the detail screen, which reads the place from
        // its extras.
        val place = start(MapViewActivity::class.java, details)
        assertEquals("Atocha Station Spain", text(place, R.id.headerTitle))
        assertAt(mapIn(place), 40.4075734, -3.6916959, "Atocha Station Spain")

        tap(place.findViewById(R.id.cvStreetView))
        val street = next()
        assertEquals(Intent.ACTION_VIEW, street.action)
        // The Street View URI carries the place's coordinates as cbll=lat,lng and targets the Maps
        // app package.
        assertEquals("google.streetview:cbll=40.4075734,-3.6916959", street.dataString)
        assertEquals("com.google.android.apps.maps", street.`package`)

        // each place has a spot of its own, and Dubai's airport lies beside the Burj Khalifa
        val places = StreetViewsProvider.getStreetViewsList()
        // The set of coordinate pairs matches the list's size only when no two places share a
        // spot.
        assertEquals(places.size, places.map { it.placeLatitude to it.placeLongitude }.toSet().size)
        val (airport, tower) = listOf("Dubai International Airport", "Burj Khalifa").map { n -> places.first { it.placeName == n } }
        assertEquals(tower.placeLatitude, airport.placeLatitude, 0.2)
        assertEquals(tower.placeLongitude, airport.placeLongitude, 0.2)
    }

    @Test
    fun myLocationShowsFixAddressCopiesSharesAndSwitchesMapType() {
        // Within 0.01° of HostGeocoder's Westminster entry, so the reverse lookup at this fix
        // finds it.
        MapConstants.myLatitude = 51.5007
        MapConstants.myLongitude = -0.1246
        val a = start(MyLocationActivity::class.java)
        val map = mapIn(a)
        assertAt(map, 51.5007, -0.1246, "Current Location")
        // The entry's two address lines joined with a comma and a space.
        val shown = "Westminster, London SW1A 0AA, United Kingdom"
        assertEquals(shown, text(a, R.id.locationTv))
        assertEquals("51.5007", text(a, R.id.valueLatitude))
        assertEquals("-0.1246", text(a, R.id.valueLongitude))

        tap(a.findViewById(R.id.cvCopy))
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(shown, clip.getItemAt(0).text.toString())
        assertEquals("Address Copied", ShadowToast.getTextOfLatestToast())

        tap(a.findViewById(R.id.cvShare))
        val send = chosen(next())
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        // Share text wraps the address as Location: then the address and a full stop.
        assertEquals("Location: $shown.", send.getStringExtra(Intent.EXTRA_TEXT))

        pickMapType(a, R.id.satelliteIv)
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
        pickMapType(a, R.id.terrainIv)
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.mapType)
        pickMapType(a, R.id.mapTypeIv)
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType)
    }

    @Test
    fun calculateAreaOfTappedTriangles() {
        val a = start(CalculateAreaActivity::class.java)
        val map = mapIn(a)
        // Mean Earth radius in metres, the radius the expected areas below are computed with.
        val r = 6371009.0
        // Reads the first line of areaTv, the figure before the m² unit.
        fun area(): Double = text(a, R.id.areaTv).substringBefore(" m²").toDouble()

        // Small triangle: legs of 0.01° east and north at 10°N; the planar area is within 1%.
        map.click(LatLng(10.0, 20.0))
        map.click(LatLng(10.0, 20.01))
        // Two points enclose no area, so exactly 0 is shown.
        assertEquals(0.0, area(), 0.0)
        map.click(LatLng(10.01, 20.0))
        assertEquals(3, map.markers.size)
        // The east leg shrinks with the cosine of the mid latitude 10.005°: about 1095 m against
        // 1112 m north, so half their product is about 608,800 m².
        val legEast = r * Math.cos(Math.toRadians(10.005)) * Math.toRadians(0.01)
        val legNorth = r * Math.toRadians(0.01)
        val planar = legEast * legNorth / 2
        assertEquals(planar, area(), planar * 0.01)
        // The second line of areaTv shows the same area in km², checked to within 1e-4.
        assertEquals(area() / 1e6, text(a, R.id.areaTv).substringAfter("\n").substringBefore(" km²").toDouble(), 1e-4)

        // Clear, then the octant triangle: exactly an eighth of the sphere.
        tap(a.findViewById(R.id.clearBtn))
        assertEquals(0, map.markers.size)
        assertEquals(0.0, area(), 0.0)
        map.click(LatLng(0.0, 0.0))
        map.click(LatLng(0.0, 90.0))
        map.click(LatLng(90.0, 0.0))
        // Vertices on the equator at 0° and 90° and at the pole cover 4πr²/8 = πr²/2, about
        // 6.376e13 m². The 1e-9 relative tolerance leaves room only for a spherical area, not a
        // planar one.
        val octant = Math.PI * r * r / 2
        assertEquals(octant, area(), octant * 1e-9)
    }

    @Test
    fun trafficLayersSearchTrafficMapTypeCurrentLocationAndStreetView() {
        MapConstants.myLatitude = 51.5007
        MapConstants.myLongitude = -0.1246
        val a = start(TrafficLayersActivity::class.java)
        val map = mapIn(a)
        // This screen titles its marker Location, unlike the Current Location marker elsewhere.
        assertAt(map, 51.5007, -0.1246, "Location")
        val edit = a.findViewById<EditText>(R.id.editText)

        // A forward lookup by name from HostGeocoder moves the single marker and the camera to the
        // found place.
        edit.setText("Eiffel Tower")
        tap(a.findViewById(R.id.searchIcon))
        assertAt(map, 48.8584, 2.2945, "Location")
        edit.setText("Colosseum")
        // The keyboard's search action must behave like the search icon.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        assertAt(map, 41.8902, 12.4922, "Location")
        // Blank text is refused with a toast, and the map stays on the last found place.
        edit.setText("  ")
        tap(a.findViewById(R.id.searchIcon))
        assertEquals("Please enter any location", ShadowToast.getTextOfLatestToast())
        assertAt(map, 41.8902, 12.4922, "Location")

        val icon = a.findViewById<ImageView>(R.id.iv3)
        tap(a.findViewById(R.id.cvTraffic))
        assertTrue(map.isTrafficEnabled)
        // createdFromResId tells which drawable is set: ic_traffic_off while traffic is on,
        // ic_traffic once it is off again.
        assertEquals(R.drawable.ic_traffic_off, shadowOf(icon.drawable).createdFromResId)
        tap(a.findViewById(R.id.cvTraffic))
        assertFalse(map.isTrafficEnabled)
        assertEquals(R.drawable.ic_traffic, shadowOf(icon.drawable).createdFromResId)

        pickMapType(a, R.id.satelliteTv)
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)

        tap(a.findViewById(R.id.cvCurrentLoc))
        // Current location clears the search text and returns the marker to the stored fix.
        assertEquals("", edit.text.toString())
        assertAt(map, 51.5007, -0.1246, "Location")
        tap(a.findViewById(R.id.cvStreetView))
        val street = next()
        assertEquals(Intent.ACTION_VIEW, street.action)
        assertEquals("google.streetview:cbll=51.5007,-0.1246", street.dataString)
        assertEquals("com.google.android.apps.maps", street.`package`)
    }

    @Test
    fun nearbyPlacesTilesAndSearchStartGeoSearches() {
        MapConstants.myLatitude = 33.6844
        MapConstants.myLongitude = 73.0479
        val a = start(NearbyPlacesActivity::class.java)
        assertAt(mapIn(a), 33.6844, 73.0479, "Current Location")

        // Taps a row of the given grid and returns the geo URI inside the chooser it starts.
        fun tile(rvId: Int, position: Int): String {
            val row = row(a.findViewById(rvId), position)
            tap(row)
            return chosen(next()).dataString!!
        }
        // Position 0 is the header, so 1 is the first tile, and 17 is the last tile before the
        // closing full-width row.
        assertEquals("geo:0,0?q=Park", tile(R.id.receomendedRv, 1))
        // Here the multi-word label is percent-encoded in the URI.
        assertEquals("geo:0,0?q=Railway%20Station", tile(R.id.receomendedRv, 11))
        assertEquals("geo:0,0?q=More", tile(R.id.receomendedRv, 17))
        assertEquals("geo:0,0?q=Fuel", tile(R.id.popularRv, 4))

        val edit = a.findViewById<EditText>(R.id.editText)
        // Spaces around the query are trimmed before it goes into the URI.
        edit.setText(" Pharmacy ")
        tap(a.findViewById(R.id.searchIcon))
        assertEquals("geo:0,0?q=Pharmacy", chosen(next()).dataString)
        edit.setText("ATM")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        assertEquals("geo:0,0?q=ATM", chosen(next()).dataString)
        edit.setText("   ")
        tap(a.findViewById(R.id.searchIcon))
        assertEquals("Please enter place name !", ShadowToast.getTextOfLatestToast())
        // Read directly rather than through next(), since no intent must have been started for the
        // blank query.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** MapTypeDialog: each label sends its icon's code, back sends none; a pick closes it after 2.5 s. */
    @Test
    fun mapTypeCodesReachTheMap() {
        val a = start(TrafficLayersActivity::class.java)
        val map = mapIn(a)
        // Each pair is a dialog view and the map type that tapping it must set; labels and icons
        // are both covered.
        for ((item, type) in listOf(R.id.terrainTv to GoogleMap.MAP_TYPE_TERRAIN,
                R.id.mapTypeTv to GoogleMap.MAP_TYPE_NORMAL, R.id.satelliteIv to GoogleMap.MAP_TYPE_SATELLITE)) {
            pickMapType(a, item)
            assertEquals(type, map.mapType)
            val dialog = ShadowDialog.getLatestDialog()
            // Still showing after 2.4 s and closed by 2.5 s, which pins the close delay between
            // the two.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400))
            assertTrue(dialog.isShowing)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            assertFalse(dialog.isShowing)
        }
        tap(a.findViewById(R.id.cvMapType))
        val dialog = ShadowDialog.getLatestDialog()
        // Back closes the dialog at once and leaves the previous type, satellite from the last
        // pick.
        tap(dialog.findViewById(R.id.backBtn))
        assertFalse(dialog.isShowing)
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
        // Calling setThisType directly with 3 must leave the map type unchanged.
        a.setThisType(3)
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
    }

    /**
     * Creates and binds one holder as RecyclerView would, using view type 1 for a place row; the
     * cast lets the created holder be passed back in.
     */
    @Suppress("UNCHECKED_CAST")
    private fun bound(place: PlaceAdapter, parent: FrameLayout, position: Int): View {
        val adapter = place as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.onCreateViewHolder(parent, 1)
        adapter.onBindViewHolder(holder, position)
        return holder.itemView
    }

    /** Header at 0, an ad at every fifth position, the places in order in between, for any length. */
    @Test
    fun placeAdapterPositionsAndCounts() {
        val activity = start(StreetViewActivity::class.java)
        val parent = FrameLayout(activity)
        val all = StreetViewsProvider.getStreetViewsList()
        // Lengths around the ad boundary: 3 places give no ad row, 4 give one at position 5, and
        // 40 cover the whole list.
        for (n in listOf(1, 3, 4, 5, 8, 9, 40)) {
            val places = ArrayList(all.subList(0, n))
            val adapter = PlaceAdapter(places, activity, activity)
            val count = adapter.itemCount
            // The count is the places, the header and one ad per full four places: n = 9 gives 9 +
            // 1 + 2 = 12, with ads at 5 and 10.
            assertEquals(n + 1 + n / 4, count)
            val shown = ArrayList<String>()
            for (p in 0 until count) {
                val type = adapter.getItemViewType(p)
                assertEquals(if (p == 0) 2 else if (p % 5 == 0) 0 else 1, type)
                if (type == 1) shown.add(bound(adapter, parent, p).findViewById<TextView>(R.id.textView).text.toString())
            }
            // Taps the last place row, stepping back past a trailing ad: n = 4 has its ad at 5, so
            // position 4 is tapped.
            tap(bound(adapter, parent, (count - 1 downTo 1).first { it % 5 != 0 }))
            // The started intent carries a StreetView under STREET_VIEW_TO_DETAILS_ACTIVITY, which
            // must be the last place of the list.
            assertEquals(places[n - 1].placeName, next().getParcelableExtra<StreetView>(MapConstants.STREET_VIEW_TO_DETAILS_ACTIVITY)!!.placeName)
            assertEquals(places.map { it.placeName }, shown)
        }
    }

    /** Nearby and popular grids (4 spans): header and ads take a whole row, tiles four to a row. */
    @Test
    fun nearbyAndPopularSpanSizes() {
        val a = start(NearbyPlacesActivity::class.java)
        // Row groups: the header alone at 0, then four tiles to a row, position 9 alone, and
        // position 18 alone at the end.
        assertEquals(listOf(0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 4, 4, 4, 4, 5, 5, 5, 5, 6), rows(a.findViewById(R.id.receomendedRv)))
        // The popular grid is the header row plus one full row of four tiles.
        assertEquals(listOf(0, 1, 1, 1, 1), rows(a.findViewById(R.id.popularRv)))
    }
}
