/*
 * Immutable value grouping a date range, an optional start of availability, an optional selection,
 * a locale, an integer mode and a date list.
 */
package com.brisavia.consumerapp.ui.dateTimePicker

import java.util.Date
import java.util.Locale

data class CalendarUiModel(
    val startDate: Date,
    val endDate: Date,
    val availableFrom: Date? = null,
    val locale: Locale,
    val selectedDate: Date? = null,
    val mode: Int,
    val availableDates: List<Date> = emptyList()
)
