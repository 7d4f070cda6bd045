package com.fenberia.gpstools.liveearth.liveview.maps.navigation

import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/**
 * The host's geocoder for the tests: a small gazetteer answering by place name and by position
 * (Robolectric's own ShadowGeocoder keeps its answers per Geocoder instance, the app makes its
 * own, and its lookup by name never answers the blocking call here).
 */
@Implements(Geocoder::class)
class HostGeocoder {
    @Implementation
    protected fun getFromLocationName(name: String, max: Int): List<Address> =
        PLACES.filter { it.featureName.equals(name, true) }.take(max)

    @Implementation
    protected fun getFromLocation(lat: Double, lon: Double, max: Int): List<Address> =
        PLACES.filter { Math.abs(it.latitude - lat) < 0.01 && Math.abs(it.longitude - lon) < 0.01 }.take(max)

    companion object {
        private val PLACES = listOf(
            place("Lahore", 31.5, 74.3, "Mall Road, Lahore"),
            place("Oslo", 59.91, 10.75, "Karl Johans gate, Oslo"),
            place("Westminster", 51.5007, -0.1246, "Westminster, London SW1A 0AA", "United Kingdom"),
            place("Eiffel Tower", 48.8584, 2.2945, "Champ de Mars, Paris"),
            place("Colosseum", 41.8902, 12.4922, "Piazza del Colosseo, Roma")
        )

        private fun place(name: String, lat: Double, lon: Double, vararg lines: String) = Address(Locale.US).apply {
            featureName = name; locality = name; latitude = lat; longitude = lon
            lines.forEachIndexed { i, line -> setAddressLine(i, line) }
        }
    }
}
