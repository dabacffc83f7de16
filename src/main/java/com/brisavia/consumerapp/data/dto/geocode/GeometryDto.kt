package com.brisavia.consumerapp.data.dto.geocode

import com.google.gson.annotations.SerializedName

/**
 * Geometry of a geocoding result: a point in location and a box in viewport; bounds, typed Any,
 * arrives as Gson's generic maps and lists.
 */
data class GeometryDto(
    @SerializedName("bounds")
    private var bounds: Any?,
    @SerializedName("location")
    var location: CoordinatesDto?,
    @SerializedName("location_type")
    private var locationType: String?,
    @SerializedName("viewport")
    var viewport: ViewportDto?
)
