/*
 * Gson fills four wheel lists from JSON keys of the same names, and any key missing from the
 * payload leaves its list null.
 */
package com.brisavia.consumerapp.data.classifieds

import com.google.gson.annotations.SerializedName

data class ResponseWheelSetDto(
    @SerializedName("bwl") val bwl: List<ResponseWheelDto>?,
    @SerializedName("bwr") val bwr: List<ResponseWheelDto>?,
    @SerializedName("fwl") val fwl: List<ResponseWheelDto>?,
    @SerializedName("fwr") val fwr: List<ResponseWheelDto>?
)
