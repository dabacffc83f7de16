/*
 * Gson-mapped pair of a property id and its value, both nullable and defaulting to null.
 */
package com.brisavia.consumerapp.util.marketing

import com.google.gson.annotations.SerializedName

data class MarketingPropertyDto(
    @SerializedName("propertyId")
    var propertyId: String? = null,
    @SerializedName("value")
    var value: String? = null
)
