/*
 * Checks the weather forecast, speedometer and altitude screens under Robolectric. Forecast
 * requests go over real HTTP to a local ForecastServer. Its port is fixed at the first setUp and
 * published as the weather.base.url system property, and tests wait for replies with awaitReply,
 * which mixes real sleeps with looper time. serving swaps that server for a stub that returns a
 * fixed status and body on the same port, then leaves server null so the next setUp starts a fresh
 * ForecastServer there. Expected values come from the server's own forecast or from hand-built
 * JSON parsed with Gson. Each test runs with UTC as the default time zone, and the previous zone
 * is restored afterwards.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bitapps19.gpslocationtracker.R
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.adapters.ForecastAdapter
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.adapters.HourlyWeatherAdapter
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.DayForecast
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.AltitudeMeterActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.SpeedometerActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities.WeatherActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.service.MyLocationService
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.weather.ForecastItem
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.weather.ForecastResponse
import com.github.anastr.speedviewlib.TubeSpeedometer
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import forecastserver.ForecastServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.net.URL
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostGeocoder::class])
class WeatherSpeedTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read when JUnit builds the test instance, before setUp switches to UTC, so restoreZone puts
     * back the zone the test started with.
     */
    private val zone = TimeZone.getDefault()

    companion object {
        // Static, so one server is shared across the class and stopped once in stopServer; tests
        // that stop it set it to null so that setUp starts another.
        private var server: HttpServer? = null
        // Starts at 0, then holds the port the first server actually bound, read back from its
        // address, so every restart reuses it.
        private var port = 0

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server?.stop(0)
        }
    }

    @Before
    fun setUp() {
        // The forecast's dt_txt is UTC; the screen groups it by the device's day, so the device runs on UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        MapConstants.myLatitude = 31.5
        MapConstants.myLongitude = 74.3
        // server is null on the first test and after any test that stopped or swapped out the
        // server.
        if (server == null) {
            // RetrofitClient keeps the first base URL it reads, so the server keeps its port.
            server = ForecastServer.start(port)
            port = server!!.address.port
            // Set only on the first start; later starts reuse the same port, so this URL stays
            // valid.
            System.setProperty("weather.base.url", "http://localhost:$port/")
        }
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs the looper while advancing its clock by ms.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        idle()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Runs the main looper until the server's reply has been handled (bounded to 10 s). */
    private fun awaitReply(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // The request travels over a real socket, so real time must pass between looper runs;
            // the sleep gives it that time, and idleFor then delivers whatever was posted back.
            Thread.sleep(20)
            idleFor(50)
        }
        // Fails with this message if done is still false after 10 s.
        assertTrue("no forecast reply handled", done())
    }

    /**
     * Rounds the Kelvin difference to whole degrees: 300.15 gives "27°", and 272.65 gives −0.5,
     * which Math.round rounds up to "0°".
     */
    private fun celsius(kelvin: Double) = "${Math.round(kelvin - 273.15)}°"

    /**
     * Asks the server directly for the forecast the screen requests for the same coordinates, so
     * expected rows come from the same data.
     */
    private fun forecastFromServer(lat: String, lon: String): List<ForecastItem> =
        Gson().fromJson(URL("http://localhost:$port/data/2.5/forecast?lat=$lat&lon=$lon&appid=k").readText(),
            ForecastResponse::class.java).list

    /**
     * Builds minimal forecast JSON with one list entry per (dt_txt, Kelvin temp) pair; every entry
     * gets icon 01d and description "clear sky".
     */
    private fun forecastJson(vararg entries: Pair<String, Double>) = "{\"list\":[" + entries.joinToString(",") {
        "{\"main\":{\"temp\":${it.second}},\"weather\":[{\"icon\":\"01d\",\"description\":\"clear sky\"}],\"dt_txt\":\"${it.first}\"}"
    } + "]}"

    /**
     * Parses through the same ForecastResponse model and wraps the result in an ArrayList, the
     * type the grouping method is looked up with.
     */
    private fun forecast(vararg entries: Pair<String, Double>): ArrayList<ForecastItem> =
        ArrayList(Gson().fromJson(forecastJson(*entries), ForecastResponse::class.java).list)

    /** Runs [run] while the forecast server's port answers every request with [status] and [body]. */
    private fun serving(status: Int, body: String, run: () -> Unit) {
        // Frees the port first so the stub can bind the same address the app was given.
        server?.stop(0)
        val stand = HttpServer.create(InetSocketAddress("localhost", port), 0)
        stand.createContext("/") {
            // HttpServer treats length −1 as no body and 0 as a chunked body of unknown length, so
            // an empty body is sent as −1.
            it.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.toByteArray().size.toLong())
            it.responseBody.use { out -> out.write(body.toByteArray()) }
        }
        stand.start()
        // server is left null even if run throws, so the next setUp starts a real ForecastServer
        // again on this port.
        try { run() } finally { stand.stop(0); server = null }
    }

    @Test
    fun weatherShowsTheForecastAndSearchesAgain() {
        val a = Robolectric.buildActivity(WeatherActivity::class.java).setup().get()
        val location = a.findViewById<TextView>(R.id.locationTv)
        // The location label fills only once the reply has been shown, so it marks the request as
        // handled.
        awaitReply { location.text.isNotEmpty() }
        val expected = forecastFromServer("31.5", "74.3")
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val today = day.format(Date())
        // Today's entries are picked by their dt_txt date prefix; with the default zone set to
        // UTC, Date() formats to the same day the UTC timestamps use.
        val todays = expected.filter { it.dtTxt.startsWith(today) }

        assertEquals("Lahore", location.text.toString())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.recyclerView1).visibility)
        val hours = a.findViewById<RecyclerView>(R.id.recyclerView1).adapter!!
        // substring(11, 13) of "yyyy-MM-dd HH:mm:ss" is the hour, for example "21" from
        // "2025-01-31 21:00:00".
        assertEquals(todays.map { it.dtTxt.substring(11, 13) }, rows(hours, R.id.timeTv))
        assertEquals(todays.map { celsius(it.main.temp) }, rows(hours, R.id.tempTv))
        // The header shows the first of today's entries, with its description and its temperature.
        assertEquals(todays[0].weather[0].description, text(a, R.id.locationStatusTv))
        assertEquals(" ${celsius(todays[0].main.temp)} C", text(a, R.id.locationTempTv))
        assertEquals(SimpleDateFormat("EEEE", Locale.ENGLISH).format(Date()), text(a, R.id.dayTv))
        // No Locale is given here, so the month name follows the default locale.
        assertEquals(SimpleDateFormat("dd-MMM-yyyy").format(Date()), text(a, R.id.dateTv))

        // The next four days, each at noon (rows read from the list's adapter: on this 470dp-high
        // screen the layout leaves the list no height).
        val next = (1..4).map { Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, it) }.time }
        val days = a.findViewById<RecyclerView>(R.id.recyclerView2).adapter!!
        assertEquals(next.map { SimpleDateFormat("EEEE", Locale.ENGLISH).format(it) }, rows(days, R.id.dayTv))
        // For each of the next four days, the row temperature is that of the day's 12:00:00 entry.
        assertEquals(next.map { date -> celsius(expected.first { it.dtTxt == day.format(date) + " 12:00:00" }.main.temp) },
            rows(days, R.id.tempTv))

        a.findViewById<EditText>(R.id.editText).setText("Oslo")
        click(a, R.id.searchIcon)
        awaitReply { location.text.toString() == "Oslo" }
        // After a search the field is emptied.
        assertEquals("", text(a, R.id.editText))
    }

    @Test
    fun weatherWithoutNetworkShowsTheEmptyText() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val a = Robolectric.buildActivity(WeatherActivity::class.java).setup().get()
        idle()
        // With no active network, the screen shows emptyTv and hides the hourly list and the
        // location.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.emptyTv).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.recyclerView1).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.locationTv).visibility)
    }

    @Test
    fun weatherCallThatFailsToasts() {
        // With the server stopped, the request fails at connection; the screen toasts, and its
        // dialog is no longer showing.
        server!!.stop(0)
        server = null
        Robolectric.buildActivity(WeatherActivity::class.java).setup()
        awaitReply { ShadowToast.getTextOfLatestToast() == "Cannot get weather forecast!" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // An HTTP 404 with no body also counts as a failure; shownToastCount tells the second
        // toast apart from the first, which has the same text.
        serving(404, "") {
            Robolectric.buildActivity(WeatherActivity::class.java).setup()
            awaitReply { ShadowToast.shownToastCount() == 2 }
            assertEquals("Cannot get weather forecast!", ShadowToast.getTextOfLatestToast())
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
    }

    /** Late in the day no slot is left for today, and the last day may end before noon. */
    @Test
    fun weatherWithNoSlotLeftTodayShowsTheNextSlotAndShortDays() {
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val dates = (1..4).map { day.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, it) }.time) }
        // Only 00:00 and 03:00 entries exist for days 1 to 4, at 280.15 + i and 290.15 + i Kelvin,
        // with no entry for today and none at noon.
        val slots = dates.flatMapIndexed { i, d -> listOf("$d 00:00:00" to 280.15 + i, "$d 03:00:00" to 290.15 + i) }
        serving(200, forecastJson(*slots.toTypedArray())) {
            val a = Robolectric.buildActivity(WeatherActivity::class.java).setup().get()
            awaitReply { text(a, R.id.locationTv).isNotEmpty() }
            // With nothing left today, the header takes the first entry, 280.15 K on day 1 at
            // 00:00, shown as " 7° C".
            assertEquals(listOf("clear sky", " 7° C"), listOf(text(a, R.id.locationStatusTv), text(a, R.id.locationTempTv)))
            // With no noon entry, each day row shows its 03:00 temperature: 290.15 − 273.15 = 17,
            // then 18, 19 and 20.
            assertEquals(listOf("17°", "18°", "19°", "20°"), rows(a.findViewById<RecyclerView>(R.id.recyclerView2).adapter!!, R.id.tempTv))
        }
    }

    /** Each shown row's text in view [id], the adapter laid out in a list. */
    private fun rows(adapter: RecyclerView.Adapter<*>, id: Int): List<String> {
        // A detached list with its own layout manager, so rows get laid out even though the
        // screen's own list has no height.
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); this.adapter = adapter }
        // An exact 480 × 2000 px measure and layout binds as many rows as fit, and only those
        // bound children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    @Test
    fun forecastRowsTurnHourAndKelvinIntoText() {
        // Hours are the dt_txt hour digits and temperatures are rounded Celsius: 300.15 gives 27°
        // and 272.65 gives 0°.
        val hours = ForecastAdapter(forecast("2025-01-31 21:00:00" to 300.15, "2025-02-01 00:00:00" to 272.65), app)
        assertEquals(listOf("21", "00"), rows(hours, R.id.timeTv))
        assertEquals(listOf("27°", "0°"), rows(hours, R.id.tempTv))

        // DayForecast carries the Kelvin temperature as a string: 293.15 gives 20°, and 255.37
        // gives −17.78, shown as −18°.
        val days = HourlyWeatherAdapter(arrayListOf(DayForecast("Sunday", "01d", "293.15"), DayForecast("Monday", "13d", "255.37")), app)
        assertEquals(listOf("Sunday", "Monday"), rows(days, R.id.dayTv))
        assertEquals(listOf("20°", "-18°"), rows(days, R.id.tempTv))
    }

    @Test
    fun weatherGroupsEntriesByDayAcrossMonthAndYearEnds() {
        // With no network the screen only shows its empty text, leaving getPredictionsForSingleDay
        // to be called alone through reflection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val a = Robolectric.buildActivity(WeatherActivity::class.java).setup().get()
        // The private method takes the list, a day of the month and a Calendar month, which is
        // 0-based, so JANUARY is 0.
        val group = WeatherActivity::class.java.getDeclaredMethod("getPredictionsForSingleDay",
            ArrayList::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType).apply { isAccessible = true }
        // Temperatures 1.0 to 7.0 serve as labels that tell which entries came back.
        val list = forecast("2025-01-31 18:00:00" to 1.0, "2025-01-31 21:00:00" to 2.0, "2025-02-01 00:00:00" to 3.0,
            "2025-02-01 12:00:00" to 4.0, "2025-02-01 21:00:00" to 5.0, "2025-12-31 21:00:00" to 6.0, "2026-01-01 00:00:00" to 7.0)
        fun temps(day: Int, month: Int) = (group.invoke(a, list, day, month) as List<*>).map { (it as ForecastItem).main.temp }
        assertEquals(listOf(1.0, 2.0), temps(31, Calendar.JANUARY))
        assertEquals(listOf(3.0, 4.0, 5.0), temps(1, Calendar.FEBRUARY))
        assertEquals(listOf(6.0), temps(31, Calendar.DECEMBER))
        // No year is passed; 1 January matches only the 2026 entry because the list holds no
        // 2025-01-01 entry.
        assertEquals(listOf(7.0), temps(1, Calendar.JANUARY))
    }

    @Test
    fun speedometerFollowsFixesPausesAndStops() {
        // Location permissions are granted and the service is created and started by hand.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val service = Robolectric.buildService(MyLocationService::class.java).create().get()
        service.onStartCommand(null, 0, 1)
        // Registering the binder makes any bindService to MyLocationService receive this service
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MyLocationService::class.java), service.onBind(null))
        val c = Robolectric.buildActivity(SpeedometerActivity::class.java).setup()
        val a = c.get()
        idle()
        val gps = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        val gauge = a.findViewById<TubeSpeedometer>(R.id.speedometer)
        // Sends one GPS fix at the given latitude and speed, with longitude fixed, then idles so
        // the screen handles it.
        fun fix(lat: Double, metresPerSecond: Float) {
            gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = 74.3; speed = metresPerSecond; time = System.currentTimeMillis()
            })
            idle()
        }

        click(a, R.id.startBtn)
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), listOf(a.findViewById<View>(R.id.startBtn).visibility, a.findViewById<View>(R.id.stopBtn).visibility))
        // 10 m/s and 5 m/s are 36 and 18 km/h (× 3.6); the gauge shows the latest 18, with max 36
        // and min 18, and 0.01° of latitude is about 1.11 km.
        fix(31.50, 10f)
        fix(31.51, 5f)
        assertEquals(18f, gauge.currentSpeed, 0.01f)
        assertEquals("36 KM/H", text(a, R.id.tvMax))
        assertEquals("18 KM/H", text(a, R.id.tvMin))
        assertEquals(String.format("%.2f KM", 1.11), text(a, R.id.tvDistance))
        // HH:MM:SS strings are zero-padded, so string order is time order, and this checks that
        // some time has been counted.
        assertTrue(text(a, R.id.tvTime) > "00:00:00")

        click(a, R.id.pauseBtn)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.resumeBtn).visibility)
        // While paused, max shows 0, and a fix at 20 m/s (72 km/h) is not counted.
        assertEquals("0 KM/H", text(a, R.id.tvMax))
        fix(31.52, 20f)
        assertEquals("0 KM/H", text(a, R.id.tvMax))
        click(a, R.id.resumeBtn)
        fix(31.53, 25f)
        // After resume, 25 m/s = 90 km/h becomes the new max.
        assertEquals("90 KM/H", text(a, R.id.tvMax))
        // a quick pause and resume leaves one clock, a second a second
        fun seconds() = text(a, R.id.tvTime).split(":").fold(0) { total, part -> total * 60 + part.toInt() }
        a.findViewById<View>(R.id.pauseBtn).performClick(); a.findViewById<View>(R.id.resumeBtn).performClick()
        val shown = seconds()
        idleFor(3500)
        // 3.5 s of looper time must add exactly 3 seconds; two clocks running at once would add
        // about 6.
        assertEquals(shown + 3, seconds())

        click(a, R.id.stopBtn)
        idleFor(1000)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.startBtn).visibility)
        // Stop resets max, min, time and distance, and the gauge returns to 0; a later fix at 30
        // m/s is ignored.
        assertEquals(listOf("0 KM/H", "0 KM/H", "00:00:00", String.format("%.2f KM", 0.0)),
            listOf(R.id.tvMax, R.id.tvMin, R.id.tvTime, R.id.tvDistance).map { text(a, it) })
        assertEquals(0f, gauge.speed)
        fix(31.54, 30f)
        assertEquals("0 KM/H", text(a, R.id.tvMax))

        // stopped while paused, it still lets go of the service
        click(a, R.id.startBtn); click(a, R.id.pauseBtn); click(a, R.id.stopBtn)
        // After a stop made while paused, the activity is no longer among the bound service
        // connections.
        assertFalse(shadowOf(app).boundServiceConnections.contains(a))
        idleFor(1000)
        // left while running, the clock stops
        click(a, R.id.startBtn)
        c.pause().stop().destroy()
        val left = text(a, R.id.tvTime)
        idleFor(2000)
        // After the screen is destroyed, two more seconds leave the time text unchanged.
        assertEquals(left, text(a, R.id.tvTime))
    }

    @Test
    fun altitudeMeterShowsHeightForPressure() {
        val pressure = ShadowSensor.newInstance(android.hardware.Sensor.TYPE_PRESSURE)
        val sensors = shadowOf(app.getSystemService(android.hardware.SensorManager::class.java))
        sensors.addSensor(pressure)
        val a = Robolectric.buildActivity(AltitudeMeterActivity::class.java).setup().get()
        // A single pressure reading of 1000 hPa is delivered to the screen's listener.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(pressure).setValues(floatArrayOf(1000f)).build())
        idle()
        val shown = text(a, R.id.altitudeText)
        assertTrue(shown, shown.endsWith(" m AMSL"))
        // The standard-atmosphere altitude for 1000 hPa against 1013.25 hPa at sea level, 44330 ×
        // (1 − (1000 / 1013.25)^(1/5.255)), is about 110.9 m, within 0.5 of 111.
        assertEquals(111.0, shown.removeSuffix(" m AMSL").toDouble(), 0.5)
    }
}
