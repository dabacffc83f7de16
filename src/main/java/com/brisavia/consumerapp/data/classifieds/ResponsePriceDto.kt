/*
 * Holds a parsed price, with the amount as a Long in minor currency units.
 */
package com.brisavia.consumerapp.data.classifieds

import com.google.gson.annotations.SerializedName

data class ResponsePriceDto(
    @SerializedName("amountMinorUnits")
    val amountMinorUnits: Long?,
    @SerializedName("conversionMajor")
    val conversionMajor: Int?,
    @SerializedName("currency")
    val currency: String?,
)
