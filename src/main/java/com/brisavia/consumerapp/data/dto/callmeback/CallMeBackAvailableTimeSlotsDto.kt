/*
 * Gson wrapper whose entities list holds per-date call-back availability, or null when absent.
 */
package com.brisavia.consumerapp.data.dto.callmeback

import com.google.gson.annotations.SerializedName

data class CallMeBackAvailableTimeSlotsDto(
    @SerializedName("entities") val entities: List<CallMeBackAvailableDateDto>?
)
