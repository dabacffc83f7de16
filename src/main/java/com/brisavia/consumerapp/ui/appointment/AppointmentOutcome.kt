/*
 * Five singleton states from idle through loading to error, empty or success; unlike the sibling
 * sealed types these are not Parcelable.
 */
package com.brisavia.consumerapp.ui.appointment

sealed class AppointmentOutcome {
    object OutcomeIdle : AppointmentOutcome()
    object OutcomeLoading : AppointmentOutcome()
    object OutcomeError : AppointmentOutcome()
    object OutcomeEmpty : AppointmentOutcome()
    object OutcomeSuccess : AppointmentOutcome()
}
