/*
 * Shows a five-day weather forecast for the stored device position or for a place the user types,
 * with banner and interstitial ads around it. onCreate runs initViews first, which copies the
 * coordinates and builds the progress HUD that getResultsForForecast needs, then hides the content
 * until data arrives. getResultsForForecast sends the coordinates to the weather service; its
 * callback splits the returned slots into today and the next four days with
 * getPredictionsForSingleDay and fills the header and both lists. A search geocodes the typed
 * text, replaces latitude and longitude, and repeats the same request.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.CardView
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bitapps19.gpslocationtracker.R
import com.facebook.ads.InterstitialAd
import com.flaviofaria.kenburnsview.KenBurnsView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.kaopiz.kprogresshud.KProgressHUD
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.NavigationIds
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads.AdMediation
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.DayForecast
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities.MainActivity
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.adapters.ForecastAdapter
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.adapters.HourlyWeatherAdapter
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.callbacks.WeatherService
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.AddressResolver
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.AppActions
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.BillingHelper
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.RetrofitClient
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.weather.ForecastItem
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.weather.ForecastResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Listens to its own search field's editor actions; the latitude, longitude and placeName fields
 * hold the location of the latest request and are shared by initViews, renderSelectedPlace and the
 * forecast callback.
 */
class WeatherActivity : AppCompatActivity(), TextView.OnEditorActionListener {
    /**
     * Interstitials used on back press; both stay null until initInterstitialAds2 runs, and stay
     * null when ads are not due.
     */
    private var mInterstitialAdBack: com.google.android.gms.ads.InterstitialAd? = null
    private var fbInterstitialAdBack: InterstitialAd? = null
    private lateinit var progressDialog: KProgressHUD
    /**
     * 0.0 only until initViews copies the stored position; renderSelectedPlace overwrites both
     * before each search request.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Placeholder until a forecast arrives; then the reverse-geocoded name of the requested point.
     */
    private var placeName = "Place Street View"
    /**
     * Builds the two back-press interstitials only when BillingHelper says ads are due. Each
     * branch constructs one network's ad and passes it to the other network's loader, whose return
     * value fills the second field, so both fields are set in the same call.
     */
    private fun initInterstitialAds2() {

        if (BillingHelper(this).shouldGiveAds()) {
            if (AdManager.shouldShowAdmob) {
                fbInterstitialAdBack =
                    InterstitialAd(this, AdManager.fb_interstitial_id_inApp_1)
                mInterstitialAdBack =
                    AdManager.loadAdMobInterstitialAd(this, fbInterstitialAdBack)
            } else {
                mInterstitialAdBack = com.google.android.gms.ads.InterstitialAd(this)
                mInterstitialAdBack!!.adUnitId = AdManager.interstitial_admob_inApp
                fbInterstitialAdBack =
                    AdManager.loadFbInterstitialAd(this, mInterstitialAdBack)
            }
        }
    }

    /**
     * Does not call super, so leaving the screen is left to AdMediation, which gets an intent back
     * to MainActivity and the interstitials, either of which is still null if the delayed ad setup
     * has not run yet.
     */
    override fun onBackPressed() {
        val intent = Intent(this@WeatherActivity, MainActivity::class.java)
        AdMediation.mediationOnBackPressed(
            this,
            mInterstitialAdBack,
            fbInterstitialAdBack,
            intent
        )
    }

    /**
     * Created while the activity is constructed; used only for the delayed ad setup and cleared in
     * onDestroy.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weather)
        initViews()
        initBannerAds()
        // Content stays hidden until a forecast body arrives; onResponse shows it again.
        enableDisableViews(View.GONE)
        // Offline, only the empty message shows and no request is made; a later search still calls
        // getResultsForForecast.
        if (!AppActions.isNetworkAvailable(this)) {
            val emptyTv = findViewById<TextView>(NavigationIds.ViewIds.emptyTv)
            emptyTv.visibility = View.VISIBLE
        } else {
            getResultsForForecast(latitude, longitude)
        }
    }

    /**
     * Must run before getResultsForForecast in onCreate, which reads the coordinate fields set
     * here, and before any request, because progressDialog is lateinit and is assigned below.
     */
    private fun initViews() {
        latitude = MapConstants.myLatitude
        longitude = MapConstants.myLongitude

        findViewById<RecyclerView>(NavigationIds.ViewIds.recyclerView1).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(NavigationIds.ViewIds.recyclerView2).itemAnimator = DefaultItemAnimator()
        // Horizontal for the current day's entries, vertical for the following days.
        findViewById<RecyclerView>(NavigationIds.ViewIds.recyclerView1).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(NavigationIds.ViewIds.recyclerView2).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // Cancellable, so the user can close it while the request is still running; both callback
        // paths dismiss it again.
        progressDialog = KProgressHUD.create(this)
            .setCancellable(true)
            .setAutoDismiss(true)
            .setCornerRadius(10f)
            .setLabel("Getting Weather...")
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)

        findViewById<ImageView>(NavigationIds.ViewIds.searchIcon).setOnClickListener {renderSelectedPlace()}
        findViewById<ImageView>(NavigationIds.ViewIds.delIcon).setOnClickListener {findViewById<EditText>(NavigationIds.ViewIds.editText).setText("")}
        findViewById<EditText>(NavigationIds.ViewIds.editText).setOnEditorActionListener(this)
        // Interstitial loading waits 6000 ms after setup; onDestroy removes the pending post so it
        // cannot run on a finished activity.
        handler.postDelayed(  { initInterstitialAds2()  } , 6000)
    }

    /**
     * Both banner views are built in every case, but the mediation loader receives them only when
     * ads are due.
     */
    private fun initBannerAds() {
        val billingHelper = BillingHelper(this)
        val adContainer: LinearLayout = findViewById(R.id.adContainer)
        val mAdView = AdView(this)
        mAdView.adUnitId = AdManager.banner_admob_inApp
        mAdView.adSize = AdSize.BANNER
        val fbAdView = com.facebook.ads.AdView(
            this,
            AdManager.fb_banner_id_inApp_1,
            com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )
        if (billingHelper.shouldGiveAds()) {
            AdManager.loadBannerForMainMediation(adContainer, mAdView, fbAdView)
        }
    }

    /**
     * Shows or hides the header, search card and both lists together; emptyTv is not among them
     * and is switched separately, so callers set it to the opposite state.
     */
    private fun enableDisableViews(visibility: Int) {
        findViewById<CardView>(NavigationIds.ViewIds.cardViewSearch).visibility = visibility
        findViewById<KenBurnsView>(NavigationIds.ViewIds.weatherBg).visibility = visibility
        findViewById<TextView>(NavigationIds.ViewIds.locationTv).visibility = visibility
        findViewById<TextView>(NavigationIds.ViewIds.locationStatusTv).visibility = visibility
        findViewById<TextView>(NavigationIds.ViewIds.locationTempTv).visibility = visibility
        findViewById<TextView>(NavigationIds.ViewIds.dayTv).visibility = visibility
        findViewById<TextView>(NavigationIds.ViewIds.todayTv).visibility = visibility
        findViewById<TextView>(NavigationIds.ViewIds.dateTv).visibility = visibility
        findViewById<View>(NavigationIds.ViewIds.view1).visibility = visibility
        findViewById<RecyclerView>(NavigationIds.ViewIds.recyclerView1).visibility = visibility
        findViewById<View>(NavigationIds.ViewIds.view2).visibility = visibility
        findViewById<RecyclerView>(NavigationIds.ViewIds.recyclerView2).visibility = visibility
        findViewById<View>(NavigationIds.ViewIds.view3).visibility = visibility
        findViewById<View>(NavigationIds.ViewIds.view4).visibility = visibility
    }
    /**
     * Every editor action triggers a search, and a key's press and release make one search.
     * Returning true consumes it.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // An action from the soft keyboard can come with a null event, which also passes this
        // check and starts a search.
        if (event?.action != KeyEvent.ACTION_UP) renderSelectedPlace()
        return true
    }

    /**
     * Searches only with non-blank text; the trimmed text is geocoded, and when no coordinates
     * come back nothing is requested and no message is shown.
     */
    private fun renderSelectedPlace() {
        val editText = findViewById<EditText>(NavigationIds.ViewIds.editText)
        val text = editText.text.toString()
        if (text.trim().length > 0) {

            val latLng = AddressResolver.getLocationFromAddress(this, text.trim())
            if (latLng != null) {
                // The fields are replaced before the request, so they keep the searched point even
                // if the request then fails.
                latitude = latLng.latitude
                longitude = latLng.longitude
                getResultsForForecast(latitude, longitude)
            }

        } else {
            Toast.makeText(this, "Please enter any location first !!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun getResultsForForecast(lat: Double, lng: Double) {
        // Shown before each request; onResponse and onFailure dismiss it.
        progressDialog.show()

        // Coordinates go as strings with the API key from string resources; enqueue makes the call
        // asynchronous, so this method returns before any result.
        RetrofitClient.getInstance(this)
            .create(WeatherService::class.java)
            .getWeatherForecast(
                lat.toString(),
                lng.toString(),
                resources.getString(R.string.open_weather_key)
            )
            .enqueue(object : Callback<ForecastResponse> {


                @SuppressLint("SetTextI18n", "SimpleDateFormat")
                override fun onResponse(call: Call<ForecastResponse>, response: Response<ForecastResponse>) {
                    val forecastResponse = response.body()
                    if (forecastResponse != null) {
                        enableDisableViews(View.VISIBLE)
                        findViewById<TextView>(NavigationIds.ViewIds.emptyTv).visibility = View.GONE
                        // Uses the lat and lng captured for this request, not the fields, so the
                        // name matches the forecast being shown.
                        placeName = AddressResolver.getCityFromLocation(this@WeatherActivity, lat, lng)
                        findViewById<TextView>(NavigationIds.ViewIds.locationTv).text =
                            placeName
                        // The search text is cleared only after a body arrives, so a failed search
                        // keeps what was typed.
                        findViewById<EditText>(NavigationIds.ViewIds.editText).setText("")
                        val list = forecastResponse.list as ArrayList<ForecastItem>
                        val calendar = Calendar.getInstance()
                        val today = calendar[Calendar.DAY_OF_MONTH]
                        var currentMonth = calendar[Calendar.MONTH]
                        val monthMaxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) // maximum number of days in current month

                        // day of month and month of each of the next four days
                        var i1 = today
                        var m1 = currentMonth
                        ++i1
                        // Days past the month end wrap into the next month: with today 30 in a
                        // 31-day month, i1 stays 31, while i2 = 32 % 31 = 1 with m2 one month
                        // later; December (11) wraps to January (0). Years are not tracked, since
                        // getPredictionsForSingleDay compares only day and month.
                        i1 = if (i1 > monthMaxDays) {
                            m1 = (m1 + 1) % 12
                            i1 % monthMaxDays
                        } else {
                            i1
                        }

                        var i2 = today
                        var m2 = currentMonth
                        i2 += 2
                        i2 = if (i2 > monthMaxDays) {
                            m2 = (m2 + 1) % 12
                            i2 % monthMaxDays
                        } else {
                            i2
                        }

                        var i3 = today
                        var m3 = currentMonth
                        i3 += 3
                        i3 = if (i3 > monthMaxDays) {
                            m3 = (m3 + 1) % 12
                            i3 % monthMaxDays
                        } else {
                            i3
                        }

                        var i4 = today
                        var m4 = currentMonth
                        i4 += 4
                        i4 = if (i4 > monthMaxDays) {
                            m4 = (m4 + 1) % 12
                            i4 % monthMaxDays
                        } else {
                            i4
                        }

                        // Calendar numbers weekdays SUNDAY 1 to SATURDAY 7, so each step wraps 7
                        // back to 1: starting on Friday 6 gives Saturday 7, Sunday 1, Monday 2 and
                        // Tuesday 3.
                        var day1 = calendar[Calendar.DAY_OF_WEEK]
                        var day2 = day1 + 1
                        day2 = if (day2 > Calendar.SATURDAY) Calendar.SUNDAY else day2
                        var day3 = day2 + 1
                        day3 = if (day3 > Calendar.SATURDAY) Calendar.SUNDAY else day3
                        var day4 = day3 + 1
                        day4 = if (day4 > Calendar.SATURDAY) Calendar.SUNDAY else day4
                        var day5 = day4 + 1
                        day5 = if (day5 > Calendar.SATURDAY) Calendar.SUNDAY else day5

                        val date = calendar.time
                        // Two-digit day, short month name in the default locale and four-digit
                        // year, joined by hyphens.
                        val dateFormat = SimpleDateFormat("dd-MMM-yyyy")
                        val strDate = dateFormat.format(date)

                        val context = this@WeatherActivity
                        val list1: ArrayList<ForecastItem>
                        val list2: ArrayList<ForecastItem>
                        val list3: ArrayList<ForecastItem>
                        val list4: ArrayList<ForecastItem>
                        val list5: ArrayList<ForecastItem>

                        // Anything thrown inside, such as a ParseException from a slot's date text
                        // or last() on a day with no slots, ends in the toast below; views already
                        // made visible stay visible with whatever was set before the failure.
                        try {
                            // Today's slots feed the horizontal list; each of the other four days
                            // yields one summary row.
                            list1 = getPredictionsForSingleDay(list, today, currentMonth)
                            list2 = getPredictionsForSingleDay(list, i1, m1)
                            list3 = getPredictionsForSingleDay(list, i2, m2)
                            list4 = getPredictionsForSingleDay(list, i3, m3)
                            list5 = getPredictionsForSingleDay(list, i4, m4)
                            val forecastAdapter = ForecastAdapter(list1, context)
                            findViewById<RecyclerView>(NavigationIds.ViewIds.recyclerView1).adapter =
                                forecastAdapter

                            // Late in the day no slot may be left for today; the first slot of
                            // the forecast is then the current weather.
                            findViewById<TextView>(NavigationIds.ViewIds.locationStatusTv).text =
                                list1.getOrElse(0) { list[0] }.weather[0].description
                            // Converts Kelvin to Celsius: 294.0 minus 273.15 is about 20.85, which
                            // Math.round turns into 21, shown as " 21° C".
                            val temp = list1.getOrElse(0) { list[0] }.main.temp - 273.15
                            findViewById<TextView>(NavigationIds.ViewIds.locationTempTv).text =
                                " " + Math.round(temp) + "°" + " C"

                            findViewById<TextView>(NavigationIds.ViewIds.dayTv).text =
                                getWeekDayFromNumber(day1)
                            findViewById<TextView>(NavigationIds.ViewIds.dateTv).text =
                                strDate

                            // Each following day shows its fifth slot (12:00), or its last one
                            // when the forecast ends before that.
                            val dayForecastList = ArrayList<DayForecast>()
                            // last() throws when the day has no slots at all, which the catch
                            // turns into the failure toast.
                            var dayForecast = DayForecast(
                                getWeekDayFromNumber(day2),
                                list2.getOrElse(4) { list2.last() }.weather[0].icon,
                                list2.getOrElse(4) { list2.last() }.main.temp.toString()
                            )
                            dayForecastList.add(dayForecast)
                            dayForecast = DayForecast(
                                getWeekDayFromNumber(day3),
                                list3.getOrElse(4) { list3.last() }.weather[0].icon,
                                list3.getOrElse(4) { list3.last() }.main.temp.toString()
                            )
                            dayForecastList.add(dayForecast)
                            dayForecast = DayForecast(
                                getWeekDayFromNumber(day4),
                                list4.getOrElse(4) { list4.last() }.weather[0].icon,
                                list4.getOrElse(4) { list4.last() }.main.temp.toString()
                            )
                            dayForecastList.add(dayForecast)
                            dayForecast = DayForecast(
                                getWeekDayFromNumber(day5),
                                list5.getOrElse(4) { list5.last() }.weather[0].icon,
                                list5.getOrElse(4) { list5.last() }.main.temp.toString()
                            )
                            dayForecastList.add(dayForecast)

                            // The four DayForecast rows, in day order, fill the vertical list.
                            val hourlyWeatherAdapter = HourlyWeatherAdapter(dayForecastList, context)
                            findViewById<RecyclerView>(NavigationIds.ViewIds.recyclerView2).adapter = hourlyWeatherAdapter

                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(this@WeatherActivity,"Cannot get weather forecast!",Toast.LENGTH_SHORT).show()
                        }
                        // Reached after both the filled case and the caught failure inside the
                        // try.
                        progressDialog.dismiss()
                    } else {
                        // A reply without a body, such as an error status, fails like no reply.
                        onFailure(call, Throwable(response.message()))
                    }
                }

                // Reached on network errors and, through the call in onResponse, on replies
                // without a body; the content is left as it was, which is hidden on first load.
                override fun onFailure(call: Call<ForecastResponse>, t: Throwable) {
                    Toast.makeText(this@WeatherActivity,"Cannot get weather forecast!",Toast.LENGTH_SHORT).show()
                    progressDialog.dismiss()
                }
            })
    }


    /**
     * Keeps, in input order, the slots whose date text falls on the given day of month and
     * zero-based month, and returns an empty list when none match; the year is not compared. The
     * text is parsed in the default time zone, and a month field of 03 becomes Calendar.MONTH 2,
     * matching calendar[Calendar.MONTH] as used in onResponse. A slot whose text cannot be parsed
     * throws ParseException out to the caller.
     */
    @Throws(ParseException::class)
    private fun getPredictionsForSingleDay(
        list: ArrayList<ForecastItem>,
        currentDay: Int,
        month: Int
    ): ArrayList<ForecastItem> {
        val list1 = ArrayList<ForecastItem>()
        for (i in 0 until list.size) {
            val forecastItem = list[i]

            val forecastDateCalendar = Calendar.getInstance()
            val dateFormat =
                SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH)
            val date = forecastItem.dtTxt
            val forecastDate = dateFormat.parse(date)
            forecastDateCalendar.time = forecastDate

            val day = forecastDateCalendar[Calendar.DAY_OF_MONTH]

            if (day == currentDay && forecastDateCalendar[Calendar.MONTH] == month) {
                list1.add(list[i])
            }
        }
        return list1
    }

    /**
     * Maps a Calendar weekday constant to its English name; "Today" is returned only for a number
     * outside SUNDAY to SATURDAY, which the wrap in onResponse never produces.
     */
    private fun getWeekDayFromNumber(day: Int): String {
        var weekDay = "Today"
        when (day) {
            Calendar.SUNDAY -> weekDay = "Sunday"
            Calendar.MONDAY -> weekDay = "Monday"
            Calendar.TUESDAY -> weekDay = "Tuesday"
            Calendar.WEDNESDAY -> weekDay = "Wednesday"
            Calendar.THURSDAY -> weekDay = "Thursday"
            Calendar.FRIDAY -> weekDay = "Friday"
            Calendar.SATURDAY -> weekDay = "Saturday"
        }
        return weekDay
    }

    override fun onDestroy() {
        // The delayed interstitial setup does not outlive the screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
