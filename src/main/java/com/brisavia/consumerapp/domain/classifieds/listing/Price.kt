/*
 * Immutable price holding an amount in minor units, an integer conversion factor and a currency
 * string.
 */
package com.brisavia.consumerapp.domain.classifieds.listing

data class Price(val amountMinorUnits: Long, val conversionMajor: Int, val currency: String)
