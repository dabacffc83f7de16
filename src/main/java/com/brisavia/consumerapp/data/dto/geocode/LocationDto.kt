/*
 * Top level of a geocoding reply: a status string beside a nullable list of results.
 */
package com.brisavia.consumerapp.data.dto.geocode

import com.google.gson.annotations.SerializedName

data class LocationDto(
    @SerializedName("results")
    var results: List<LocationResultDto>?,
    @SerializedName("status")
    var status: String?
)
