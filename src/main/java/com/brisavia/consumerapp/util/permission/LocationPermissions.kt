/*
 * Checks and requests fine location permission on behalf of a BaseFragment. On API 23 and up, a
 * missing permission leads either to a non-cancelable dialog with translated text whose button
 * starts the system request, or straight to the system request. The outcome then arrives later
 * through the fragment's permission callback under request code 70. Dialog text is fetched through
 * private extensions on ConsumerApp that read its translations property.
 */
package com.brisavia.consumerapp.util.permission

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v4.app.Fragment
import com.brisavia.consumerapp.ConsumerApp
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.util.translation.TranslationManager

class LocationPermissions(private val context: Context) {

    fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns true only when the permission is already usable. False means a request or a
     * rationale dialog is now under way.
     */
    fun requestLocationPermission(fragment: BaseFragment<*>): Boolean {
        return requestPermissionWithRationale(fragment, Manifest.permission.ACCESS_FINE_LOCATION, 70)
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun requestPermissionWithRationale(fragment: BaseFragment<*>, permission: String, requestCode: Int): Boolean {
        // Below API 23 permissions are granted at install time, so there is nothing to ask for and
        // true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check for permissions
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                return true
            } else {
                // Android reports true here when the user has denied the permission before, so an
                // explanation is shown before asking again.
                if (fragment.shouldShowRequestPermissionRationale(permission)) {
                    val builder = android.app.AlertDialog.Builder(fragment.requireContext())
                    // The cast assumes the application object is a ConsumerApp; any other type
                    // throws ClassCastException.
                    val app = (fragment.requireContext().applicationContext as ConsumerApp)
                    builder.setTitle(app.translate("consumerapp_General_PermissionsRequired_Title"))
                    builder.setMessage(app.translate("consumerapp_General_PermissionsRequired_Location_Rationale"))
                    builder.setPositiveButton(app.translate("consumerapp_General_PermissionsRequired_Allow")) { dialog, which -> requestFragmentPermission(fragment, permission, requestCode) }
                    // With no way to dismiss the dialog, the positive button is the only exit, and
                    // it always leads to the system prompt.
                    builder.setCancelable(false)
                    builder.show()
                } else {
                    requestFragmentPermission(fragment, permission, requestCode)
                }
                return false
            }
        } else {
            return true
        }
    }

    private fun requestFragmentPermission(fragment: Fragment, permission: String, requestCode: Int) {
        fragment.requestPermissions(arrayOf<String>(permission), requestCode)
    }


    private val ConsumerApp.translationManager: TranslationManager
        get() {
            return translations
        }

    private fun ConsumerApp.translate(key: String): String {
        return translationManager.translate(key)
    }
}
