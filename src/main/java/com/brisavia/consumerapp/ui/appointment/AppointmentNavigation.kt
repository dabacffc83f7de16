/*
 * Five parcelable singleton navigation events: back, finished, retry, next and skip. The sealed
 * parent lets a when over them stay exhaustive without an else branch.
 */
package com.brisavia.consumerapp.ui.appointment

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class AppointmentNavigation : Parcelable {

    @Parcelize
    object NavigationBack : AppointmentNavigation()

    @Parcelize
    object NavigationFinished : AppointmentNavigation()

    @Parcelize
    object NavigationRetry : AppointmentNavigation()

    @Parcelize
    object NavigationNext : AppointmentNavigation()

    @Parcelize
    object NavigationSkip : AppointmentNavigation()
}
