/*
 * Dialog button listener whose only action is dismissing its own dialog.
 */
package com.brisavia.consumerapp.ui.branchpicker

import android.content.DialogInterface

object DismissClickListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
