/*
 * Models a seller as Gson parses it from the classifieds JSON, nesting image, address and contact
 * objects in place.
 */
package com.brisavia.consumerapp.data.classifieds

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key absent from the JSON leaves null; addresses and contacts
 * may be null rather than an empty list.
 */
data class ResponseSellerDto(
    @SerializedName("id")
    val id: String?,
    @SerializedName("externalId")
    val externalId: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("typeCode")
    val typeCode: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("website")
    val website: String?,
    @SerializedName("services")
    val services: String?,
    @SerializedName("logoImage")
    val logoImage: ResponseImageDto?,
    @SerializedName("headerImage")
    val headerImage: ResponseImageDto?,
    @SerializedName("addresses")
    val addresses: List<ResponseAddressDto>?,
    @SerializedName("contacts")
    val contacts: List<ResponseContactDto>?,
)
