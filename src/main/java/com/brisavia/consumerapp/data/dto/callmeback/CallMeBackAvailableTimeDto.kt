/*
 * Gson-mapped single call-back slot holding a time string and a group label, both nullable.
 */
package com.brisavia.consumerapp.data.dto.callmeback

import com.google.gson.annotations.SerializedName

data class CallMeBackAvailableTimeDto(
    @SerializedName("time") val time: String?,
    @SerializedName("group") val group: String?
)
