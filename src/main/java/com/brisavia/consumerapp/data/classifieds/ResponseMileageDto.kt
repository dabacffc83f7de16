/*
 * Pairs a whole-number distance with its unit string, as Gson parses them.
 */
package com.brisavia.consumerapp.data.classifieds

import com.google.gson.annotations.SerializedName

data class ResponseMileageDto(
    @SerializedName("distance")
    val distance: Int?,
    @SerializedName("unit")
    val unit: String?,
)
