/*
 * Holds a seller's name, description, contact and address fields, with its SellerType, as plain
 * values.
 */
package com.brisavia.consumerapp.ui.classifieds.cardetail

import com.brisavia.consumerapp.domain.classifieds.search.SellerType
import com.google.android.gms.maps.model.LatLng

/**
 * The coordinates value is nullable, so readers must handle a seller without a map position.
 */
data class MerchantInformation(
    val name: String,
    val description: String,
    val address: String,
    val number: String,
    val zip: String,
    val city: String,
    val country: String,
    val sellerId: String,
    val sellerType: SellerType,
    val displayPhone: Boolean,
    val coordinates: LatLng?
)
