/*
 * Holds a primary and a secondary wheel set from JSON, and either one is null when its key is
 * missing.
 */
package com.brisavia.consumerapp.data.classifieds

import com.google.gson.annotations.SerializedName

data class ResponseWheelSetsWrapperDto(
    @SerializedName("primary") val primary: ResponseWheelSetDto?,
    @SerializedName("secondary") val secondary: ResponseWheelSetDto?
)
