/*
 * Holds a postal address with phone and display flags; location is nullable, so callers must
 * handle missing coordinates.
 */
package com.brisavia.consumerapp.domain.classifieds.listing

import com.google.android.gms.maps.model.LatLng

data class Address(
    val address2: String,
    val city: String,
    val country: String,
    val default: Boolean,
    val displayPhone: Boolean,
    val id: String,
    val phone: String,
    val street: String,
    val zipcode: String,
    val location: LatLng?,
)
