/*
 * Builds the User-Agent string from a fixed app version and the device details that Build reports.
 */
package com.brisavia.consumerapp.data.interceptor

import android.os.Build

object UserAgentProvider {

    fun getUserAgent(): String {
        val appVersion = "2.1.13"

        // BRAND, not MANUFACTURER, fills the manufacturer slot.
        val deviceManufacturer = Build.BRAND
        val deviceModel = Build.MODEL
        val osVersion = Build.VERSION.RELEASE

        // Construct the User-Agent string
        return "ConsumerApp/$appVersion ($deviceManufacturer $deviceModel; Android $osVersion)"
    }
}
