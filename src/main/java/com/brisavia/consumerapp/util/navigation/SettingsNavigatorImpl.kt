package com.brisavia.consumerapp.util.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens system screens outside the app: settings, the dialer and the store page.
 */
object SettingsNavigatorImpl {

    /**
     * Opens a settings screen of this app, e.g. Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
     */
    fun openAppSettings(activity: Activity, action: String) {
        activity.startActivity(Intent(action, Uri.fromParts("package", activity.packageName, null)))
    }

    /**
     * Opens a system settings screen, e.g. Settings.ACTION_LOCATION_SOURCE_SETTINGS.
     */
    fun openSettings(activity: Activity, action: String) {
        activity.startActivity(Intent(action))
    }

    fun callNumber(context: Context, phoneNumber: String) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }

    fun openAppUpdate(context: Context) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
