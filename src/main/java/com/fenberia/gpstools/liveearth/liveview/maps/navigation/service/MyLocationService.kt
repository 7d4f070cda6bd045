package com.fenberia.gpstools.liveearth.liveview.maps.navigation.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.LocationData
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.MapConstants

/**
 * Asks LocationManager for fixes from the GPS and network providers and broadcasts each fix as
 * LocationData under MY_BROADCAST_ACTION: position, speed in km/h, the highest and lowest speed
 * and the distance in km since the service was last started. Callers hold the location
 * permission before starting it.
 */
class MyLocationService : Service(), LocationListener {

    private lateinit var locationManager: LocationManager
    private var lastLocation: Location? = null
    private var maxSpeed = 0f
    private var minSpeed = 0f
    private var distance = 0.0

    inner class MyServiceBinder : Binder() {
        val locationService: MyLocationService
            get() = this@MyLocationService
    }

    override fun onCreate() {
        super.onCreate()
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Each start begins a new trip: the figures are reset and updates are (re)requested.
     */
    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        lastLocation = null
        maxSpeed = 0f
        minSpeed = 0f
        distance = 0.0
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            if (locationManager.allProviders.contains(provider)) {
                try {
                    locationManager.requestLocationUpdates(provider, 0L, 0f, this)
                } catch (e: SecurityException) {
                    // Location permission was refused; no fixes will come.
                    e.printStackTrace()
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder {
        return MyServiceBinder()
    }

    fun stopLocationUpdates() {
        locationManager.removeUpdates(this)
    }

    override fun onDestroy() {
        stopLocationUpdates()
        super.onDestroy()
    }

    override fun onLocationChanged(location: Location) {
        // Location speed is in m/s; 3.6 turns it into km/h.
        val speed = location.speed * 3.6f
        val previous = lastLocation
        if (previous == null) {
            maxSpeed = speed
            minSpeed = speed
        } else {
            maxSpeed = Math.max(maxSpeed, speed)
            minSpeed = Math.min(minSpeed, speed)
            distance += previous.distanceTo(location) / 1000.0
        }
        lastLocation = location
        val data = LocationData(location.latitude, location.longitude, speed, maxSpeed, minSpeed, distance)
        val intent = Intent(MapConstants.MY_BROADCAST_ACTION)
        intent.putExtra(MapConstants.DATA_FROM_SERVICE_TO_RECEIVER, data)
        sendBroadcast(intent)
    }

    // Devices before API 30 have no default bodies for these.
    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    override fun onProviderEnabled(provider: String) {}
    override fun onProviderDisabled(provider: String) {}
}
