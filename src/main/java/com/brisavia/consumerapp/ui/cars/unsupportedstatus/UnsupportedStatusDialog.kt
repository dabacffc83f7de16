/*
 * Preconfigures an AlertDialog builder with a translated title, body and two buttons. The positive
 * button opens the app update through SettingsNavigatorImpl, and the negative one dismisses.
 * Callers still have to create or show the dialog.
 */
package com.brisavia.consumerapp.ui.cars.unsupportedstatus

import android.app.AlertDialog
import android.content.Context
import com.brisavia.consumerapp.util.navigation.SettingsNavigatorImpl
import com.brisavia.consumerapp.util.translation.TranslationManager

class UnsupportedStatusDialog(context: Context, translationManager: TranslationManager) :
    AlertDialog.Builder(context) {

    init {
        // Every label is fetched through translationManager when the builder is constructed, not
        // when the dialog is shown.
        setTitle(translationManager.translate("consumerapp_MyCars_UnsupportedStatus_Alert_Title"))
        setMessage(translationManager.translate("consumerapp_MyCars_UnsupportedStatus_Alert_Body"))

        setPositiveButton(
            translationManager.translate("consumerapp_MyCars_UnsupportedStatus_Alert_Update")
        ) { _, _ ->
            SettingsNavigatorImpl.openAppUpdate(context)
        }

        setNegativeButton(
            translationManager.translate("consumerapp_MyCars_UnsupportedStatus_Alert_Cancel")
        ) { dialog, _ ->
            dialog.dismiss()
        }
    }
}
