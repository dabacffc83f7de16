package com.brisavia.consumerapp.util.view

import android.content.DialogInterface

/**
 * Stateless, shared dialog button listener that dismisses the dialog whichever button fired it.
 */
internal object DismissOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        dialog.dismiss()
    }
}
