/*
 * Wraps a date's list of time slots; the list may be null.
 */
package com.brisavia.consumerapp.data.config.appointment

import com.google.gson.annotations.SerializedName

data class TimeSlotsCollectionDto(
        @SerializedName("slots")
        val slots: List<TimeSlotDto>?
)
