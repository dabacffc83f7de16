/*
 * Gathers all search filters into one Gson-mapped value; the single filters default to null, and
 * the transmission and provider lists default to empty.
 */
package com.brisavia.consumerapp.domain.classifieds.search

import com.google.gson.annotations.SerializedName

/**
 * When every field is at its default, the isEmpty extension returns true.
 */
data class SearchFilterConfig(

    @SerializedName("make")
    val make: MakeFilter? = null,

    @SerializedName("model")
    val model: ModelFilter? = null,

    @SerializedName("price")
    val price: PriceRange? = null,

    @SerializedName("transmissionList")
    val transmissionList: List<GearType> = emptyList(),

    @SerializedName("mileage")
    val mileage: MileageRange? = null,

    @SerializedName("registrationYear") val registrationYear: RegistrationYearRange? = null,

    @SerializedName("providers") val providers: List<ProviderType> = emptyList()
)
