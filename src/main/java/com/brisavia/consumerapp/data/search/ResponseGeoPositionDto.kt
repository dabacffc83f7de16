/*
 * Gson-mapped latitude and longitude pair; either value is null when absent.
 */
package com.brisavia.consumerapp.data.search

import com.google.gson.annotations.SerializedName

data class ResponseGeoPositionDto(
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lon") val lon: Double?,
)
