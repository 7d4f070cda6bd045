/*
 * Tells a GridLayoutManager how many columns each adapter item spans, based on its view type;
 * spanCount is read on every call, so in the three-column grid of SensorsKitActivity type 1 items
 * sit three to a row.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.menu_activities

import android.support.v7.widget.GridLayoutManager

import com.fenberia.gpstools.liveearth.liveview.maps.navigation.adapters.AdMixedCompactAdapter

class SensorsKitSpanSizeLookup(
    private val adapterMain: AdMixedCompactAdapter,
    private val layoutManager1: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {
    // View types 0 and 2 fill the whole row, type 1 takes a single cell.
    override fun getSpanSize(position: Int): Int {
        return when (adapterMain.getItemViewType(position)) {
            0 -> layoutManager1.spanCount
            1 -> 1
            2 -> layoutManager1.spanCount
            else -> -1
        }
    }
}
