package com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils

/**
 * Intent actions and extra keys shared between screens, and the first known position.
 */
class MapConstants {
    companion object {
        val MY_BROADCAST_ACTION = "com.fenberia.gpstools.liveearth.liveview.maps.navigation.MY_BROADCAST_ACTION"
        val DATA_FROM_SERVICE_TO_RECEIVER = "DATA_FROM_SERVICE_TO_RECEIVER"
        val COMPASS_TO_ITS_MAP_ACTIVITY = "COMPASS_TO_ITS_MAP_ACTIVITY"
        val STREET_VIEW_TO_DETAILS_ACTIVITY = "STREET_VIEW_TO_DETAILS_ACTIVITY"
        val NORMAL_MAP_MODE_KEY = "NORMAL_MAP_MODE_KEY"
        val NIGHT_MAP_MODE_KEY = "NIGHT_MAP_MODE_KEY"
        val SATELLITE_MAP_MODE_KEY = "SATELLITE_MAP_MODE_KEY"

        /**
         * 0.0 in both means no fix yet. MainActivity stores the first fix here.
         */
        var myLatitude = 0.0
        var myLongitude = 0.0
    }
}
