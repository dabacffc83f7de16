package com.brisavia.consumerapp.util.location

import android.content.Context
import android.location.LocationManager

object LocationPermissionChecker {

    /**
     * True when the device location setting is on, that is GPS or network location is enabled.
     */
    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
