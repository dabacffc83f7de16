package com.brisavia.consumerapp.ui.appointment

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The booking flow a screen was opened for; passed between screens as the "UserFlow" argument.
 */
sealed class UserFlow : Parcelable {

    @Parcelize
    object EvaluationScreen : UserFlow()

    @Parcelize
    class DefaultAppointmentScreen : UserFlow()

    @Parcelize
    class RescheduledAppointmentScreen : UserFlow()

    @Parcelize
    class ScheduledAppointmentScreen : UserFlow()

    @Parcelize
    class HandoverScreen : UserFlow()

    @Parcelize
    object DirectBookingScreen : UserFlow()
}
