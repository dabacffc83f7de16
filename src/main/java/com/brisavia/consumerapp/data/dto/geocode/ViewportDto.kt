/*
 * Bounding box given by two corners, each a nullable CoordinatesDto that may be absent.
 */
package com.brisavia.consumerapp.data.dto.geocode

import com.google.gson.annotations.SerializedName

data class ViewportDto(
    @SerializedName("northeast")
    var northeast: CoordinatesDto?,
    @SerializedName("southwest")
    var southwest: CoordinatesDto?
)
