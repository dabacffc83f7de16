/*
 * Mileage bounds for a search filter, kept as Int values under from and to.
 */
package com.brisavia.consumerapp.domain.classifieds.search

import com.google.gson.annotations.SerializedName

data class MileageRange(
    @SerializedName("from")
    val from: Int,

    @SerializedName("to")
    val to: Int
)
