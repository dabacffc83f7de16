/*
 * Carries three fuel consumption figures parsed by Gson; any missing key leaves that figure null.
 */
package com.brisavia.consumerapp.data.classifieds

import com.google.gson.annotations.SerializedName

data class ResponseFuelConsumptionDto(
    @SerializedName("city")
    val city: Float?,
    @SerializedName("highway")
    val highway: Float?,
    @SerializedName("combined")
    val combined: Float?,
)
