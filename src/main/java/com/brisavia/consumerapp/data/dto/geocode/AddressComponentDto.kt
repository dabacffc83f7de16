/*
 * One address part of a geocoding result, with snake_case JSON keys mapped to camelCase fields,
 * each nullable.
 */
package com.brisavia.consumerapp.data.dto.geocode

import com.google.gson.annotations.SerializedName

data class AddressComponentDto(
    @SerializedName("long_name")
    var longName: String?,
    @SerializedName("short_name")
    private var shortName: String?,
    @SerializedName("types")
    var types: List<String>?
)
