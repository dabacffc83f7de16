/*
 * Holds an offer price as a minor-unit amount, a currency string and conversionMajor.
 */
package com.brisavia.consumerapp.domain.cardata

data class ResultOfferPrice(
    val amountMinorUnits: Long,
    val currency: String,
    val conversionMajor: Int
)
