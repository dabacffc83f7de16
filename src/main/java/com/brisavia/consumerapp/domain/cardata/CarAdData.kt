/*
 * Holds one car listing as a single immutable value. It groups price, mileage, gear and fuel data
 * with seller, location, image and stock fields.
 */
package com.brisavia.consumerapp.domain.cardata

import com.brisavia.consumerapp.domain.classifieds.listing.AdLocation
import com.brisavia.consumerapp.domain.classifieds.search.ProviderType

/**
 * Private properties still take part in the generated equals, hashCode, toString and copy, but
 * nothing outside the class can read them.
 */
data class CarAdData(
    val offerPrice: ResultOfferPrice,
    val carAdGearTypeData: CarAdGearTypeData,
    val title: String,
    private val manufacturer: String,
    private val countryCode: String,
    private val model: String,
    val id: String,
    val mileage: ResultDataMileage,
    val carAdFuelTypeData: CarAdFuelTypeData,
    private val subtitle: String,
    val firstRegistrationYear: Int,
    private val subType: String,
    private val subTypeExtra: String,
    val imageFullUrl: String,
    private val bodyForm: Int,
    private val priceType: Int,
    val providerType: ProviderType,
    val stockNumber: String,
    private val adLocation: AdLocation,
    private val sellerName: String
)
