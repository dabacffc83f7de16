/*
 * Describes one complete state of the date selection screen. Because hasAvailableDates defaults to
 * true, a default model takes the dates branch rather than the empty layout.
 */
package com.brisavia.consumerapp.ui.booking

import com.brisavia.consumerapp.domain.Branch
import com.brisavia.consumerapp.domain.booking.AvailableDate
import com.brisavia.consumerapp.util.ErrorState

data class SelectBookingDateUiModel(
    val branch: Branch? = null,
    val availableDates: List<AvailableDate>? = null,
    val hasAvailableDates: Boolean = true,
    val hasAppointment: Boolean = false,
    val selectedAppointment: SelectedAppointment? = null,
    val hasError: Boolean = false,
    val errorState: ErrorState? = null,
    val labels: BookingLabels? = null
)
