/*
 * Immutable pairing of a distance count with its unit label.
 */
package com.brisavia.consumerapp.domain.classifieds.listing

data class Mileage(val distance: Int, val unit: String)
