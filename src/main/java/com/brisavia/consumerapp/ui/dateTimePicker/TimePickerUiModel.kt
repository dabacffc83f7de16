/*
 * Display state for a time picker screen: day labels, mode, grouped and flat times, header and
 * screen state.
 */
package com.brisavia.consumerapp.ui.dateTimePicker

import java.util.Date

data class TimePickerUiModel(
        val weekday: String,
        val date: String,
        val mode: Int,
        val availableGroups: Map<String, List<Date>>,
        val availableTimes: List<Date>,
        val selectTimeHeader: String,
        val screenState: Int
)
