/*
 * Reports location fixes as a map of address fields keyed by LocationField. The platform calls
 * onLocationChanged for each fix, which numbers the fix and hands it to a new worker thread. There
 * toFields builds the map, and the result is posted only if no later fix has been posted first.
 * latestFix and lastPostedFix are the shared state that keeps that order.
 */
package com.brisavia.consumerapp.util.location

import android.annotation.SuppressLint
import android.arch.lifecycle.LiveData
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread

/**
 * Emits the device location as address fields. Updates run from start() until stopUpdates();
 * each fix is reverse geocoded off the main thread. Callers hold the location permission.
 */
class LocationLiveData(private val context: Context) : LiveData<Map<LocationField, String>>(), LocationListener {

    /**
     * Looked up once, when the object is built, so the given context must offer the location
     * service.
     */
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Counts fixes in the order they arrive and doubles as the lock that guards lastPostedFix.
     */
    private val latestFix = AtomicLong()
    /**
     * Number of the last fix posted; it is read and written only inside synchronized(latestFix).
     */
    private var lastPostedFix = 0L

    @SuppressLint("MissingPermission")
    fun start() {
        // Network location is preferred whenever it is enabled; otherwise GPS is asked for,
        // whether or not it is enabled.
        val provider = if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            LocationManager.NETWORK_PROVIDER
        } else {
            LocationManager.GPS_PROVIDER
        }
        // A minimum time of 0 ms and a minimum distance of 0 m let every fix the provider reports
        // reach onLocationChanged.
        locationManager.requestLocationUpdates(provider, 0L, 0f, this)
    }

    fun requestLocation() = start()

    fun stopUpdates() {
        locationManager.removeUpdates(this)
    }

    fun refresh() = stopUpdates()

    override fun onLocationChanged(location: Location) {
        // Numbered on the callback thread before the worker starts, so the numbers follow arrival
        // order even when the geocodes finish out of order.
        val fix = latestFix.incrementAndGet()
        thread {
            val fields = toFields(location)
            synchronized(latestFix) {
                // Drops results that are older than the last one posted. Example: fixes 1 and 2
                // arrive, fix 2's geocode finishes first and sets lastPostedFix to 2, so fix 1
                // then fails 1 > 2 and is never posted.
                if (fix > lastPostedFix) {
                    lastPostedFix = fix
                    // postValue is used because this runs on the worker thread.
                    postValue(fields)
                }
            }
        }
    }

    private fun toFields(location: Location): Map<LocationField, String> {
        val fields = mutableMapOf(
                LocationField.LATITUDE to location.latitude.toString(),
                LocationField.LONGITUDE to location.longitude.toString())
        // On an IOException or an empty result the address is null, and the map holds only
        // latitude and longitude.
        val address = try {
            Geocoder(context).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
        } catch (e: IOException) {
            null
        }
        // Each address field is added only when it is non-null, so observers must handle absent
        // keys.
        address?.thoroughfare?.let { fields[LocationField.STREET] = it }
        address?.postalCode?.let { fields[LocationField.POSTAL_CODE] = it }
        address?.locality?.let { fields[LocationField.CITY] = it }
        address?.countryName?.let { fields[LocationField.COUNTRY] = it }
        return fields
    }
}
