/*
 * Request body for a paged car search, which Gson writes under the SerializedName keys;
 * manufacturer and phoneNumber are the only nullable fields.
 */
package com.brisavia.consumerapp.data.carsearch

import com.google.gson.annotations.SerializedName

data class CarSearchRequestDto(
    @SerializedName("page")
    val page: Int,
    @SerializedName("pageSize")
    val pageSize: Int,
    @SerializedName("email")
    val email: String,
    @SerializedName("manufacturer")
    val manufacturer: String?,
    @SerializedName("phoneNumber")
    val phoneNumber: String?,
    @SerializedName("locale")
    val locale: String
)
