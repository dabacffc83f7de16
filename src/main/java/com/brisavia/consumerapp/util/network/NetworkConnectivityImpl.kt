/*
 * Answers connectivity from the ConnectivityManager's active network info.
 */
package com.brisavia.consumerapp.util.network

import android.annotation.SuppressLint
import android.net.ConnectivityManager

class NetworkConnectivityImpl(private val connectivityManager: ConnectivityManager) : NetworkConnectivity {

    @SuppressLint("MissingPermission")
    override fun isConnected(): Boolean {
        val netInfo = connectivityManager.activeNetworkInfo
        // With no active network the result is false. Otherwise the network must be both available
        // and connected.
        return netInfo != null && netInfo.isAvailable && netInfo.isConnected
    }
}
