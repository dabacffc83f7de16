/*
 * Holds an ad location's address, contact phone and map coordinates, where geoPosition may be
 * null.
 */
package com.brisavia.consumerapp.domain.classifieds.listing

import com.google.android.gms.maps.model.LatLng

data class AdLocation(
    val id: String,
    val street: String,
    val address2: String,
    val zipCode: String,
    val city: String,
    val country: String,
    val phone: String,
    val displayPhone: Boolean,
    val geoPosition: LatLng?,
    val default: Boolean
)
