/*
 * Gson writes this body as an object with a single field, {"adId": ...}.
 */
package com.brisavia.consumerapp.data.classifieds

import com.google.gson.annotations.SerializedName

data class TrackAdRequestDto(
    @SerializedName("adId") val adId: String
)
