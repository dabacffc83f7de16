/*
 * Describes one image entry from a classifieds response, filled by Gson; sellers reuse it for both
 * logo and header images.
 */
package com.brisavia.consumerapp.data.classifieds

import com.google.gson.annotations.SerializedName

data class ResponseImageDto(
    @SerializedName("id")
    val id: String?,
    @SerializedName("part")
    val part: String?,
    @SerializedName("fullUrl")
    val fullUrl: String?,
    @SerializedName("order")
    val order: Int?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("cdnContainer")
    val cdnContainer: String?,
)
