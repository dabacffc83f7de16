/*
 * Gson-parsed availability that maps each date to its time slots.
 */
package com.brisavia.consumerapp.data.config.appointment

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Gson turns each JSON object key string into a Date using its configured format.
 */
data class AvailableDatesDto(
        @SerializedName("availableDates")
        val availableDates: Map<Date, TimeSlotsCollectionDto>?
)
