/*
 * Pairs a mileage distance with its unit, kept as free text.
 */
package com.brisavia.consumerapp.domain.cardata

data class ResultDataMileage(
    val distance: Long,
    val unit: String
)
