/*
 * Gson request body for submitting a call-back. The Kotlin names differ from the JSON keys: time
 * is written as dateTime and phoneNumber as mobile, and all three values are non-null.
 */
package com.brisavia.consumerapp.data.dto.callmeback

import com.google.gson.annotations.SerializedName

data class SubmitCallMeBackRequestDto(
    @SerializedName("carHash") private val carHash: String,
    @SerializedName("dateTime") private val time: String,
    @SerializedName("mobile") private val phoneNumber: String
)
