/*
 * Drives the compass screens under Robolectric: the menu grid that opens them, the standard, map
 * and camera compasses, and what happens without the sensor or the camera grant. Orientation
 * readings are pushed through the shadow sensor manager, and the main looper is run after each
 * step so that posted work and animations start. The dial's turn is read back from the rotation it
 * is running. Each test first resets the shared fix coordinates in MapConstants, because the map
 * compass reads them at start and they outlive a single test.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Matrix
import android.hardware.Camera
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.RotateAnimation
import android.view.animation.Transformation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bitapps19.gpslocationtracker.R
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.compass_activities.CameraCompassActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.compass_activities.MapCompassActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.compass_activities.StandardCompassActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.CompassActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.CameraPreview
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CompassTest {

    /**
     * A getter, so each use looks up the application that Robolectric set up for the test now
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Also a getter: the shadow sensor manager is fetched on each use, so any sensor added through
     * it belongs to the current test's application.
     */
    private val sensors get() = shadowOf(app.getSystemService(SensorManager::class.java))
    /**
     * A fresh orientation sensor for each test instance; compass() registers it, while start()
     * alone leaves the device without one.
     */
    private val orientation: Sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)

    @Before
    fun reset() {
        // 0.0 in both is the no-fix value, so a coordinate set by one test cannot put a marker on
        // another test's map.
        MapConstants.myLatitude = 0.0
        MapConstants.myLongitude = 0.0
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() runs create, start, post-create and resume, and the idle afterwards drains the work
     * the screen posted while starting.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    /** Starts a compass on a device that has the orientation sensor. */
    private fun <T : Activity> compass(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
        // Added before the activity is built, because a compass looks for the sensor while it
        // starts.
        sensors.addSensor(orientation)
        return start(cls, intent)
    }

    private fun tap(v: View) {
        assertTrue(v.performClick())
        idle()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun row(rv: RecyclerView, position: Int): View {
        // Scrolling first makes the list bind a holder for that position, and the idle lays it
        // out; without them the !! below would throw.
        rv.scrollToPosition(position)
        idle()
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun heading(degrees: Float) {
        // Only values[0], the heading, is set; the other two values stay 0.
        sensors.sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(orientation).setValues(floatArrayOf(degrees, 0f, 0f)).build())
        idle()
    }

    /** The dial's turn at the start (0) or end (1) of its running animation, in [0, 360). */
    private fun dial(a: Activity, at: Int): Float {
        // This only works once a heading event has started a rotation on the carrier; before that
        // the animation is null and the cast fails.
        val animation = a.findViewById<View>(R.id.compassCarrier).animation as RotateAnimation
        // Pinning the start time to 0 makes at * duration land exactly on the animation's first or
        // last frame, whatever the looper clock reads.
        animation.startTime = 0
        val t = Transformation()
        animation.getTransformation(at * animation.duration, t)
        val v = FloatArray(9).also { t.matrix.getValues(it) }
        // In a rotation matrix MSCALE_X holds the cosine and MSKEW_Y the sine, so atan2 gives the
        // angle in (-180, 180]; a turn to -90.4 comes back as -90.4, and the next line maps it to
        // 269.6.
        val degrees = Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y].toDouble(), v[Matrix.MSCALE_X].toDouble())).toFloat()
        return (degrees + 360f) % 360f
    }

    private fun tint(a: Activity) = a.findViewById<ImageView>(R.id.compassImage).imageTintList?.defaultColor

    /** Heading text and dial follow two sensor events; the picked colour (Red, 4th) tints the dial. */
    private fun assertHeadingDialAndColour(a: Activity) {
        // A heading of 90.4 is shown rounded to 90, and the dial turns the other way, to 360 -
        // 90.4 = 269.6.
        heading(90.4f)
        assertEquals("90° Degrees", text(a, R.id.valueTv))
        assertEquals(360f - 90.4f, dial(a, 1), 0.01f)
        heading(45.6f)
        assertEquals("46° Degrees", text(a, R.id.valueTv))
        // The second event starts from where the first one ended (269.6) and runs to 360 - 45.6 =
        // 314.4, while the text rounds 45.6 up to 46.
        assertEquals(360f - 90.4f, dial(a, 0), 0.01f)
        assertEquals(360f - 45.6f, dial(a, 1), 0.01f)

        tap(a.findViewById(R.id.colorPickerIv))
        val dialog = ShadowDialog.getLatestDialog()
        // Position 3 is the fourth colour in the picker's list.
        val red = row(dialog.findViewById(R.id.recyclerView), 3)
        assertEquals("Red", red.findViewById<TextView>(R.id.colorTv).text.toString())
        tap(red)
        // Two seconds of looper time let the delayed work after the pick run before the tint and
        // the dialog are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals(app.getColor(R.color.redColor), tint(a))
        assertFalse(dialog.isShowing)
    }

    private fun mapIn(a: Activity): GoogleMap {
        var map: GoogleMap? = null
        // The callback only runs once the looper is idled; if it never comes, map stays null and
        // the !! throws.
        a.findViewById<MapView>(R.id.mapView).getMapAsync { map = it }
        idle()
        return map!!
    }

    private fun mapCompass(mode: String) = compass(MapCompassActivity::class.java,
        Intent(app, MapCompassActivity::class.java).putExtra(MapConstants.COMPASS_TO_ITS_MAP_ACTIVITY, mode))

    @Test
    fun compassMenuTilesOpenTheCompasses() {
        val a = start(CompassActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.mainRv)
        val lm = rv.layoutManager as GridLayoutManager
        // 3 spans: header and ads take a whole row, tiles three to a row.
        assertEquals(listOf(0, 1, 1, 1, 2, 3, 3, 3, 4),
            (0 until rv.adapter!!.itemCount).map { lm.spanSizeLookup.getSpanGroupIndex(it, lm.spanCount) })
        // Keys are adapter positions. Positions 0, 4 and 8 each fill a row alone and are not
        // tapped. Each value pairs the expected screen with the mode extra it should carry, or
        // null where none is sent.
        val expected = mapOf(
            1 to (StandardCompassActivity::class.java to null),
            2 to (MapCompassActivity::class.java to MapConstants.NIGHT_MAP_MODE_KEY),
            3 to (MapCompassActivity::class.java to MapConstants.NORMAL_MAP_MODE_KEY),
            5 to (MapCompassActivity::class.java to MapConstants.SATELLITE_MAP_MODE_KEY),
            6 to (CameraCompassActivity::class.java to null))
        for ((position, screen) in expected) {
            tap(row(rv, position))
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(screen.first.name, intent.component!!.className)
            assertEquals(screen.second, intent.getStringExtra(MapConstants.COMPASS_TO_ITS_MAP_ACTIVITY))
        }
        // Position 7, the last tile, starts nothing and only shows a dialog.
        tap(row(rv, 7))
        // Each earlier nextStartedActivity call took its intent off the queue, so null here means
        // that this tap started nothing new.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("Coming Soon", shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).title)
    }

    @Test
    fun standardCompassHeadingDialAndColour() {
        assertHeadingDialAndColour(compass(StandardCompassActivity::class.java))
    }

    @Test
    fun mapCompassNightStyleMarkerHeadingAndColour() {
        // Set before the screen starts, so the screen finds a fix and places its marker there.
        MapConstants.myLatitude = 48.8584
        MapConstants.myLongitude = 2.2945
        val a = mapCompass(MapConstants.NIGHT_MAP_MODE_KEY)
        val map = mapIn(a)
        val white = app.getColor(R.color.colorWhite)
        // The night style must match the raw resource's text exactly.
        val night = app.resources.openRawResource(R.raw.map_style_night).use { String(it.readBytes()) }
        assertEquals(night, map.mapStyle!!.json)
        // Night mode keeps the normal map type; it changes only the style and turns the heading
        // text and the dial tint white.
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType)
        assertEquals(white, a.findViewById<TextView>(R.id.valueTv).currentTextColor)
        assertEquals(white, tint(a))
        assertEquals(1, map.markers.size)
        assertEquals(48.8584, map.markers[0].position.latitude, 1e-9)
        assertEquals(2.2945, map.markers[0].position.longitude, 1e-9)
        assertEquals("Current Location", map.markers[0].title)
        // The map's camera is centred on the fix as well.
        assertEquals(48.8584, map.cameraPosition.target.latitude, 1e-9)
        assertHeadingDialAndColour(a)
    }

    @Test
    fun cameraCompassPreviewHeadingDialAndColour() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Camera 0 is the id that CameraPreview passes to CameraHelper. For a back camera with
        // orientation 90 at rotation 0, CameraHelper computes (90 - 0 + 360) % 360 = 90.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        val a = compass(CameraCompassActivity::class.java)
        val preview = a.findViewById<FrameLayout>(R.id.frameLayout)
        // The preview is added to the frame only when the permission is held; the denied case in
        // the last test leaves the frame empty.
        assertEquals(1, preview.childCount)
        assertTrue(preview.getChildAt(0) is CameraPreview)
        assertHeadingDialAndColour(a)

        // the camera opened at creation stays in use when the screen resumes, and a pause lets it go
        val held = CameraCompassActivity::class.java.getDeclaredField("mCamera").apply { isAccessible = true }
        // A separate controller is driven one step at a time, so the camera can be read after
        // create and compared again after resume; setup() would run all the steps at once.
        val c = Robolectric.buildActivity(CameraCompassActivity::class.java).create()
        val first = held.get(c.get()) as Camera
        c.start().resume()
        assertSame(first, held.get(c.get()))
        c.pause()
        assertTrue(shadowOf(first).isReleased)
    }

    /** The map compass's other modes; no fix means no marker. */
    @Test
    fun mapCompassModes() {
        val normal = mapIn(mapCompass(MapConstants.NORMAL_MAP_MODE_KEY))
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, normal.mapType)
        // The normal and satellite modes set no style, so mapStyle stays null.
        assertNull(normal.mapStyle)
        assertEquals(0, normal.markers.size)
        val satellite = mapIn(mapCompass(MapConstants.SATELLITE_MAP_MODE_KEY))
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, satellite.mapType)
        assertNull(satellite.mapStyle)
    }

    /** Without the orientation sensor each compass opens and says so; without the camera grant it asks. */
    @Test
    fun missingSensorAndCameraPermission() {
        // start() is used here, not compass(), so neither screen gets an orientation sensor.
        start(StandardCompassActivity::class.java)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Orientation Sensor is not available"))
        // Cleared so the next check sees the map compass's own toast and not the one left by the
        // standard compass.
        ShadowToast.reset()
        start(MapCompassActivity::class.java,
            Intent(app, MapCompassActivity::class.java).putExtra(MapConstants.COMPASS_TO_ITS_MAP_ACTIVITY, MapConstants.NORMAL_MAP_MODE_KEY))
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Orientation Sensor is not available"))

        // This time the sensor is present but the camera grant is not, so the screen asks for
        // CAMERA instead of opening the preview.
        val camera = compass(CameraCompassActivity::class.java)
        val request = shadowOf(camera).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Hands the denial back as the system would, with the request's own code and permissions.
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please Restart App and Grant Camera permission"))
        assertEquals(0, camera.findViewById<FrameLayout>(R.id.frameLayout).childCount)
    }
}
