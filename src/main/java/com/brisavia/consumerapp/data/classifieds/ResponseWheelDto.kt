/*
 * Describes one parsed wheel, with its tread profile nested in its own DTO.
 */
package com.brisavia.consumerapp.data.classifieds

import com.google.gson.annotations.SerializedName

/**
 * season, rimType and brakeCondition stay raw Int codes; only season comes with a label string.
 */
data class ResponseWheelDto(
    @SerializedName("season")
    val season: Int?,
    @SerializedName("seasonLabel")
    val seasonLabel: String?,
    @SerializedName("dot")
    val dot: String?,
    @SerializedName("profile")
    val profile: ResponseWheelProfileDto?,
    @SerializedName("rimType")
    val rimType: Int?,
    @SerializedName("brakeCondition")
    val brakeCondition: Int?,
)
