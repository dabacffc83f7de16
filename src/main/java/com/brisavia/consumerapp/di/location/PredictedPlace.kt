/*
 * One autocomplete suggestion: a place id and its display text.
 */
package com.brisavia.consumerapp.di.location

data class PredictedPlace(
    val placeId: String = "",
    val placeAddress: String = ""
)
