/*
 * Gson-mapped location with city, label and coordinates under lat and lng; every field is mutable
 * and defaults to null.
 */
package com.brisavia.consumerapp.data.carlead.dto

import com.google.gson.annotations.SerializedName

data class LeadSubmissionLocationDto(
        @SerializedName("city")
        var city: String? = null,
        @SerializedName("label")
        var label: String? = null,
        @SerializedName("lat")
        var latitude: Double? = null,
        @SerializedName("lng")
        var longitude: Double? = null
)
