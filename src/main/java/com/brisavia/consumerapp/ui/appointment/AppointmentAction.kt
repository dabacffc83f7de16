/*
 * Two parcelable singleton actions, confirm and cancel, so either can be passed in a Bundle or
 * Intent extra.
 */
package com.brisavia.consumerapp.ui.appointment

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class AppointmentAction : Parcelable {

    @Parcelize
    object AppointmentActionConfirm : AppointmentAction()

    @Parcelize
    object AppointmentActionCancel : AppointmentAction()
}
