/*
 * Price bounds for a search filter, kept as whole Int values under from and to.
 */
package com.brisavia.consumerapp.domain.classifieds.search

import com.google.gson.annotations.SerializedName

data class PriceRange(
    @SerializedName("from")
    val from: Int,

    @SerializedName("to")
    val to: Int
)
