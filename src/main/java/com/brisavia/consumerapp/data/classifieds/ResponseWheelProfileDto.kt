/*
 * Pairs a whole-number tread depth with its unit string, as Gson parses them.
 */
package com.brisavia.consumerapp.data.classifieds

import com.google.gson.annotations.SerializedName

data class ResponseWheelProfileDto(
    @SerializedName("depth")
    val depth: Int?,
    @SerializedName("unit")
    val unit: String?,
)
