/*
 * Country list for a search; distinct from the geocode package's LocationDto despite the shared
 * name.
 */
package com.brisavia.consumerapp.data.dto.search

import com.google.gson.annotations.SerializedName

data class LocationDto(
    @SerializedName("countries")
    private val countries: List<String>
)
