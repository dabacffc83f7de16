/*
 * Registration year bounds for a search filter, kept as Int from and to values.
 */
package com.brisavia.consumerapp.domain.classifieds.search

import com.google.gson.annotations.SerializedName

data class RegistrationYearRange(

    @SerializedName("from")
    val from: Int,

    @SerializedName("to")
    val to: Int
)
