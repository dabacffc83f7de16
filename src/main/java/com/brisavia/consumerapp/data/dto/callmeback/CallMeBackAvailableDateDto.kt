/*
 * Gson-mapped entry pairing a date string with the call-back times offered on it; either may be
 * null.
 */
package com.brisavia.consumerapp.data.dto.callmeback

import com.google.gson.annotations.SerializedName

data class CallMeBackAvailableDateDto(
    @SerializedName("date") val date: String?,
    @SerializedName("times") val times: List<CallMeBackAvailableTimeDto>?
)
