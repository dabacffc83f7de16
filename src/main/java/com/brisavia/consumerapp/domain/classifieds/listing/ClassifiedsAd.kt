/*
 * Models a classified vehicle ad and reports its validity through ValidationResultProvider.
 */
package com.brisavia.consumerapp.domain.classifieds.listing

import com.brisavia.consumerapp.domain.validation.SimpleValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider

/**
 * Validity checks only inShowroom and location: inShowroom true with an empty location passes
 * false to SimpleValidationResult, while an ad outside the showroom passes true regardless.
 * highlights is var, so it can be reassigned.
 */
data class ClassifiedsAd(
    val id: String,
    val location: AdLocation,
    val sellerDefaultAddress: AdLocation,
    val city: String,
    val countryCode: String,
    val description: String,
    val price: Price,
    val seller: Seller,
    val subtitle: String,
    val title: String,
    val imageUrls: List<String>,
    val status: String,
    val vehicle: Vehicle,
    val categorizedEquipments: List<CategorizedEquipment>,
    var highlights: List<HighlightData>,
    val inShowroom: Boolean
) : ValidationResultProvider {
    // an ad in the showroom is invalid when its location is empty
    override fun getValidationResult(): SimpleValidationResult
        = SimpleValidationResult(!(inShowroom && location.isEmpty))
}
