/*
 * Immutable value pairing a day-selection header string with an integer screen state that defaults
 * to 0.
 */
package com.brisavia.consumerapp.ui.dateTimePicker

data class DatePickerUiModel(
    val selectDayHeader: String,
    val screenState: Int = 0
)
