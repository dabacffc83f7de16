/*
 * Gson-mapped mileage: a distance paired with a unit string, both nullable.
 */
package com.brisavia.consumerapp.data.search

import com.google.gson.annotations.SerializedName

data class ResponseHitMileageDto(
    @SerializedName("distance") val distance: Long?,
    @SerializedName("unit") val unit: String?,
)
