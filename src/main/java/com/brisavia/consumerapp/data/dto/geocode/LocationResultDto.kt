/*
 * One geocoding result, linking address parts and geometry; only addressComponents and geometry
 * are readable from other Kotlin code, while the private fields are set by Gson through field
 * reflection.
 */
package com.brisavia.consumerapp.data.dto.geocode

import com.google.gson.annotations.SerializedName

data class LocationResultDto(
    @SerializedName("address_components")
    var addressComponents: List<AddressComponentDto>?,
    @SerializedName("formatted_address")
    private var formattedAddress: String?,
    @SerializedName("geometry")
    var geometry: GeometryDto?,
    @SerializedName("place_id")
    private var placeId: String?,
    @SerializedName("types")
    private var types: List<String>?
)
