/*
 * Latitude and longitude pair; as non-null Doubles, a key missing in Gson input reads as 0.0.
 */
package com.brisavia.consumerapp.data.dto.geocode

import com.google.gson.annotations.SerializedName

data class CoordinatesDto(
    @SerializedName("lat")
    var lat: Double,
    @SerializedName("lng")
    var lng: Double
)
