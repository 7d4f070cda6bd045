/*
 * Exercises the sensor screens under Robolectric and checks the labels, gauge values, view
 * positions, vibration, tones and started activities each screen produces. Each test registers
 * shadow sensors and pushes readings to the screens through the SensorManager shadow. The
 * Microphone shadow replaces the microphone. Its queue of peak amplitudes and its read counter
 * live in a companion object, so they outlast a single test until setUp clears them. Time moves
 * only when idle runs the paused main looper in 10 ms steps, which also drives animation frames,
 * so every check of an animated value follows an idle of known length. LEGACY graphics mode keeps
 * Robolectric's recording canvas, which graphLines reads to count drawn lines.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.MediaRecorder
import android.media.ToneGenerator
import android.os.Looper
import android.os.Vibrator
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.bitapps19.gpslocationtracker.R
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.SensorsKitActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.sensors_activities.*
import com.github.anastr.speedviewlib.RaySpeedometer
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToneGenerator
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowVibrator
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = [SensorsTest.Microphone::class])
class SensorsTest {

    /** The host's microphone: each getMaxAmplitude gives the next queued peak (0 = silence). */
    @Implements(MediaRecorder::class)
    class Microphone : ShadowMediaRecorder() {
        @Implementation
        protected fun getMaxAmplitude(): Int { reads++; return peaks.removeFirstOrNull() ?: 0 }

        /**
         * Static, so shared by every test in the class; setUp empties the queue and zeroes the
         * counter before each test.
         */
        companion object { val peaks = ArrayDeque<Int>(); var reads = 0 }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the shadow is looked up from the current application each time it is used.
     */
    private val sensors get() = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
    private val vibrator get() = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)

    @Before
    fun setUp() {
        // frames come with the clock (idle below), so running animations don't advance it on their own
        ShadowChoreographer.setPaused(true)
        // Without this reset, peaks left over by one test and its read count would carry into the
        // next.
        Microphone.peaks.clear(); Microphone.reads = 0
    }

    /**
     * Runs due tasks, then advances the clock ms/10 times by 10 ms each: idle(500) is 50 steps,
     * and any ms below 10 adds no time at all.
     */
    private fun idle(ms: Long = 0) {
        shadowOf(Looper.getMainLooper()).idle()
        repeat((ms / 10).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }
    }
    /**
     * Each test calls this before starting its screen, so the sensor is already registered with
     * the manager shadow when the screen looks for one.
     */
    private fun sensor(type: Int): Sensor = ShadowSensor.newInstance(type).also { sensors.addSensor(it) }
    private fun send(s: Sensor, vararg v: Float) {
        // Delivers one event with these values to every registered listener, then idles so the
        // screen's updates are applied.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s).setValues(v).build())
        idle()
    }
    private fun <T : Activity> start(c: Class<T>): ActivityController<T> =
        Robolectric.buildActivity(c, Intent(app, c)).setup().also { idle(20) }
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun shown(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Draws the view into a fresh Canvas and counts the line draws the shadow canvas recorded, so
     * 0 means the graph shows nothing.
     */
    private fun graphLines(a: Activity, id: Int) =
        shadowOf(Canvas().also { a.findViewById<View>(id).draw(it) }).linePaintHistoryCount

    @Test
    fun sensorsKitTilesOpenTheSixSensorScreens() {
        val kit = start(SensorsKitActivity::class.java).get()
        val rv = kit.findViewById<RecyclerView>(R.id.mainRv)
        // Maps each adapter row to the screen its tile should open; rows 0 and 4 are not checked
        // here.
        val tiles = mapOf(1 to SensorCurrentActivity::class.java, 2 to SensorEarthQuakeActivity::class.java,
            3 to SensorLevelMeterActivity::class.java, 5 to SensorMagneticActivity::class.java,
            6 to SensorObjectActivity::class.java, 7 to SensorSoundActivity::class.java)
        for ((row, screen) in tiles) {
            // Scrolling and then idling lays out the row, so findViewHolderForAdapterPosition can
            // return its holder.
            rv.scrollToPosition(row); idle(20)
            rv.findViewHolderForAdapterPosition(row)!!.itemView.performClick(); idle()
            // nextStartedActivity pops the intent, so each pass of the loop checks only the start
            // caused by its own click.
            assertEquals(screen.name, shadowOf(kit).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun currentMeterShowsFieldTogglesStartStopRestartsAndShares() {
        val field = sensor(Sensor.TYPE_MAGNETIC_FIELD)
        val a = start(SensorCurrentActivity::class.java).get()
        send(field, 30f, -40f, 0f)
        // Axes show as whole µT, and the current value is the vector length: sqrt(30² + (−40)² +
        // 0²) = 50.0.
        assertEquals(listOf("X: 30 µT", "Y: -40 µT", "Z: 0 µT"), listOf(R.id.xLabel, R.id.yLabel, R.id.zLabel).map { text(a, it) })
        assertEquals("Current Value: 50.0", text(a, R.id.currentValueTv))
        val startBtn = a.findViewById<TextView>(R.id.startBtn)
        // Start and Stop share one button whose text flips on each click; after the second click
        // the meter is stopped.
        startBtn.performClick(); assertEquals("Stop", startBtn.text.toString())
        startBtn.performClick(); assertEquals("Start", startBtn.text.toString())
        // While stopped, the reading (3, 4, 0) is ignored and 50.0 stays; once started again, the
        // same reading gives sqrt(9 + 16) = 5.0.
        send(field, 3f, 4f, 0f)
        assertEquals("Current Value: 50.0", text(a, R.id.currentValueTv))
        startBtn.performClick(); send(field, 3f, 4f, 0f)
        assertEquals("Current Value: 5.0", text(a, R.id.currentValueTv))
        assertTrue(graphLines(a, R.id.graphMakerr) > 0)
        // Restart empties the graph, so afterwards no lines are drawn.
        a.findViewById<View>(R.id.restartBtn).performClick()
        assertEquals(0, graphLines(a, R.id.graphMakerr))
        a.findViewById<View>(R.id.shareBtn).performClick()
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text carries the last current value, 5.0, and goes out through a chooser.
        assertEquals("DC current value is : 5.0",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun earthquakeMeterShowsAccelerationAxes() {
        val acc = sensor(Sensor.TYPE_ACCELEROMETER)
        val a = start(SensorEarthQuakeActivity::class.java).get()
        send(acc, 0.5f, -1.7f, 9.81f)
        // Values are truncated toward zero: 0.5 becomes 0, −1.7 becomes −1 and 9.81 becomes 9.
        assertEquals(listOf("X: 0 µT", "Y: -1 µT", "Z: 9 µT"), listOf(R.id.xValueTv, R.id.yValueTv, R.id.zValueTv).map { text(a, it) })
    }

    @Test
    fun levelMeterMovesBubbleShowsValuesAndBeepsWhenLevel() {
        val acc = sensor(Sensor.TYPE_ACCELEROMETER)
        val a = start(SensorLevelMeterActivity::class.java).get()
        // 500 ms of frames let the bubble's movement finish before its position is read.
        send(acc, 2f, 0.5f, 9.8f); idle(500)
        // Robolectric's 320x470 px screen: centre 139,210, steps 13 (x) and 14 (y) px per m/s²
        assertEquals(165f, a.findViewById<View>(R.id.bubbleIv).x)
        assertEquals(203f, a.findViewById<View>(R.id.bubbleIv).y)
        assertEquals(listOf("2.0", "0.5", "9.8"), listOf(R.id.xValueTv, R.id.yValueTv, R.id.degreeTv).map { text(a, it) })
        // Tilted at x = 2 no tone plays; with x and y both at 0, the beep is played.
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty())
        send(acc, 0f, 0f, 9.8f); idle(500)
        assertEquals(ToneGenerator.TONE_PROP_BEEP, ShadowToneGenerator.getPlayedTones().last().type())
    }

    @Test
    fun levelMeterSwitchesBetweenFlatAndEdgeViews() {
        val acc = sensor(Sensor.TYPE_ACCELEROMETER)
        val a = start(SensorLevelMeterActivity::class.java).get()
        // With z as low as 1 the phone counts as standing on its edge: the flat view hides, the
        // edge view shows, and the edge view is rotated 90° for positive x and 270° for negative
        // x.
        send(acc, 3f, 2f, 1f); idle(500)
        assertFalse(shown(a, R.id.levelContainer)); assertTrue(shown(a, R.id.levelContainerOrientation))
        assertEquals(90f, a.findViewById<View>(R.id.levelIvOrientation).rotation)
        assertTrue(shown(a, R.id.bubbleIvLandscape)); assertFalse(shown(a, R.id.bubbleIvPortrait))
        send(acc, -3f, 2f, 1f); idle(500)
        assertEquals(270f, a.findViewById<View>(R.id.degreeTvOrientation).rotation)
        // Held mostly along y (9.7), it counts as upright: rotation 0 and the portrait bubble
        // instead of the landscape one.
        send(acc, 0.5f, 9.7f, 1f); idle(500)
        assertEquals(0f, a.findViewById<View>(R.id.levelIvOrientation).rotation)
        assertTrue(shown(a, R.id.bubbleIvPortrait)); assertFalse(shown(a, R.id.bubbleIvLandscape))
        // With z back at 9.5, the flat view returns.
        send(acc, 0.5f, 2f, 9.5f); idle(500)
        assertTrue(shown(a, R.id.levelContainer)); assertFalse(shown(a, R.id.levelContainerOrientation))
    }

    @Test
    fun levelMeterEdgeViewShowsReadingsWhenHeldUpright() {
        val acc = sensor(Sensor.TYPE_ACCELEROMETER)
        val a = start(SensorLevelMeterActivity::class.java).get()
        send(acc, 0.5f, 9.7f, 1f); idle(500)
        assertTrue(shown(a, R.id.levelContainerOrientation))
        // The upright edge view shows raw x, y and z to one decimal.
        assertEquals(listOf("0.5", "9.7", "1.0"),
            listOf(R.id.xValueTvOrientation, R.id.yValueTvOrientation, R.id.degreeTvOrientation).map { text(a, it) })
    }

    @Test
    fun magneticMeterShowsAxesBarsAndVector() {
        val field = sensor(Sensor.TYPE_MAGNETIC_FIELD)
        val a = start(SensorMagneticActivity::class.java).get()
        send(field, 30.9f, -40.2f, 12.5f)
        // Labels truncate each axis, bars show the truncated absolute values 30, 40 and 12, and
        // the vector is sqrt(30.9² + 40.2² + 12.5²) ≈ 52.2, shown as 52.
        assertEquals(listOf("X: 30 µT", "Y: -40 µT", "Z: 12 µT"), listOf(R.id.xValueTv, R.id.yValueTv, R.id.zValueTv).map { text(a, it) })
        assertEquals(listOf(30, 40, 12), listOf(R.id.xValuePb, R.id.yValuePb, R.id.zValuePb).map { a.findViewById<ProgressBar>(it).progress })
        assertEquals("  52 (uT)", text(a, R.id.emfVectorTv))
    }

    @Test
    fun magneticAndCurrentMetersVibrateOnlyAbove325MicroTesla() {
        val field = sensor(Sensor.TYPE_MAGNETIC_FIELD)
        for (screen in listOf(SensorMagneticActivity::class.java, SensorCurrentActivity::class.java)) {
            val c = start(screen)
            // (300, 0, 125) has a length of exactly sqrt(90000 + 15625) = 325 and does not
            // vibrate; z = 125.5 pushes it just past 325 and does.
            send(field, 300f, 0f, 125f)
            assertFalse(vibrator.isVibrating)
            send(field, 300f, 0f, 125.5f)
            assertTrue(vibrator.isVibrating)
            // The vibrator is reset and the screen torn down, so the second screen's check starts
            // from a still vibrator.
            ShadowVibrator.reset()
            c.pause().stop().destroy()
        }
    }

    @Test
    fun objectDetectorGaugeFollowsProximity() {
        val proximity = sensor(Sensor.TYPE_PROXIMITY)
        val a = start(SensorObjectActivity::class.java).get()
        val gauge = a.findViewById<RaySpeedometer>(R.id.objectMeter)
        // A distance of 0 vibrates at once, and the gauge animates to 100 within 600 ms; a
        // distance of 5 brings it back to 0.
        send(proximity, 0f); assertTrue(vibrator.isVibrating)
        idle(600); assertEquals(100f, gauge.currentSpeed)
        send(proximity, 5f); idle(600)
        assertEquals(0f, gauge.currentSpeed)
        // speed is the target value and is read without idling: −4 counts as near (100) and 4.5 as
        // far (0).
        send(proximity, -4f); assertEquals(100f, gauge.speed)
        send(proximity, 4.5f); assertEquals(0f, gauge.speed)
    }

    @Test
    fun soundMeterShowsDecibelsMinAvgMax() {
        // RECORD_AUDIO is granted, and the gauge values match 20·log10 of each queued peak: 1000
        // gives 60 dB, 32767 gives 90.3, shown as 90, and 100 gives 40.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        Microphone.peaks += listOf(1000, 32767, 100)
        val a = start(SensorSoundActivity::class.java).get()
        val gauge = a.findViewById<RaySpeedometer>(R.id.dbValueMeter)
        assertEquals(60f, gauge.speed)
        // Each idle(200) reaches the next read and moves the gauge to the next peak.
        idle(200); assertEquals(90f, gauge.speed)
        idle(200); assertEquals(40f, gauge.speed)
        // shown 13 below the measured dB: min 40, max 90, avg (40+90)/2
        assertEquals(listOf("27", "52", "77"), listOf(R.id.minTv, R.id.avgTv, R.id.maxTv).map { text(a, it) })
    }

    @Test
    fun soundMeterSilenceAndZeroDecibelsKeepMinAndMax() {
        // Peaks 10000, 0 and 1 give 80 dB, silence and 0 dB (20·log10 1 = 0); min, avg and max all
        // stay at 80 − 13 = 67, so neither the silence nor the 0 dB reading changes them.
        Microphone.peaks += listOf(10000, 0, 1)
        val a = start(SensorSoundActivity::class.java).get()
        idle(400)
        // Startup plus 400 ms of idling makes three reads, one per queued peak.
        assertEquals(3, Microphone.reads)
        // The gauge ends at 0, the value of the last peak.
        assertEquals(0f, a.findViewById<RaySpeedometer>(R.id.dbValueMeter).speed)
        assertEquals(listOf("67", "67", "67"), listOf(R.id.minTv, R.id.avgTv, R.id.maxTv).map { text(a, it) })
    }

    @Test
    fun soundMeterStopsReadingTheMicWhenLeft() {
        val c = start(SensorSoundActivity::class.java)
        // The screen is backed out of and fully torn down; the read count taken afterwards must
        // not move during a further second of idling.
        c.get().onBackPressed(); c.pause().stop().destroy()
        val reads = Microphone.reads
        idle(1000)
        assertEquals(reads, Microphone.reads)
    }
}
