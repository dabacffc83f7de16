/*
 * Pairs a banner text with a weak reference to its anchor; equality and hashing use only the text,
 * so SnackbarManager treats equal texts as duplicates.
 */
package com.brisavia.consumerapp.ui.views.snackbar

import android.view.ViewGroup
import java.lang.ref.WeakReference

internal data class SnackbarMessage(val anchorViewReference: WeakReference<ViewGroup>, val message: String) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other?.javaClass != javaClass -> false
            else -> (other as SnackbarMessage).message == message
        }
    }

    override fun hashCode(): Int = message.hashCode()
}
