/*
 * Holds city, highway and combined fuel consumption values as floats.
 */
package com.brisavia.consumerapp.domain.classifieds.listing

data class FuelConsumption(
    val city: Float,
    val highway: Float,
    val combined: Float,
)
