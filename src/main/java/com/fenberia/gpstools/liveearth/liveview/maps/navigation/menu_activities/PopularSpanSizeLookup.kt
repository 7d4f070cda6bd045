package com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities

import android.support.v7.widget.GridLayoutManager
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.adapters.AdMixedAdapter

/**
 * Looks up the view type on every call, so it must match the adapter's current list.
 */
class PopularSpanSizeLookup(
    private val adapterPopular: AdMixedAdapter,
    private val layoutManagerPopular: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {
    // View types 0 and 2 fill the whole row, type 1 takes a single cell
    override fun getSpanSize(position: Int): Int {
        // Full-row width is read from layoutManagerPopular's spanCount on each call rather than
        // stored.
        return when (adapterPopular.getItemViewType(position)) {
            0 -> layoutManagerPopular.spanCount
            1 -> 1
            2 -> layoutManagerPopular.spanCount
            else -> -1
        }
    }
}
