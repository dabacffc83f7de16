/*
 * A resolved place: postcode, region and country text, plus coordinates.
 */
package com.brisavia.consumerapp.di.location

import com.google.android.gms.maps.model.LatLng

data class PredictedPlaceAddress(
    val placeAddress: String?,
    val placeCoordinates: LatLng?
)
