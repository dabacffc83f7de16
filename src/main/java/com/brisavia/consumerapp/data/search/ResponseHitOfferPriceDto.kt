/*
 * Gson-mapped offer price: an amount in minor units, a currency, and conversionMajor, each
 * nullable.
 */
package com.brisavia.consumerapp.data.search

import com.google.gson.annotations.SerializedName

data class ResponseHitOfferPriceDto(
    @SerializedName("amountMinorUnits")
    val amountMinorUnits: Long?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("conversionMajor") val conversionMajor: Int?,
)
