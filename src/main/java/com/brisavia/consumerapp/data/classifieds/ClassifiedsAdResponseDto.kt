/*
 * Gson targets for one classifieds ad response and the nested records it can hold: locations,
 * contacts, colours, image composites, equipment categories and highlights. Every property is
 * nullable, so keys missing from the JSON simply stay null. SerializedName fixes each JSON key, so
 * a property rename does not change the wire format.
 */
package com.brisavia.consumerapp.data.classifieds

import com.brisavia.consumerapp.data.search.ResponseGeoPositionDto
import com.google.gson.annotations.SerializedName

/**
 * location and sellerDefaultAddress share the ResponseAdLocationDto shape, while city and
 * countryCode also sit at the top level. The composites, categorizedEquipments and highlights
 * lists may be null as well as empty, and readers must treat both cases.
 */
data class ClassifiedsAdResponseDto(
    @SerializedName("id") val id: String?,
    @SerializedName("location") val location: ResponseAdLocationDto?,
    @SerializedName("sellerDefaultAddress") val sellerDefaultAddress: ResponseAdLocationDto?,
    @SerializedName("city") val city: String?,
    @SerializedName("countryCode") val countryCode: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("price") val price: ResponsePriceDto?,
    @SerializedName("seller") val seller: ResponseSellerDto?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("vehicle") val vehicle: ResponseVehicleDto?,
    @SerializedName("status") val status: String?,
    @SerializedName("composites") val composites: List<ResponseCompositeDto>?,
    @SerializedName("categorizedEquipments") val categorizedEquipments: List<ResponseCategorizedEquipmentDto>?,
    @SerializedName("highlights") val highlights: List<HighlightDto>?,
    @SerializedName("inShowroom") val inShowroom: Boolean?,
)

/**
 * Same keys as ResponseAddressDto, except that the coordinates arrive under geoPosition as a
 * ResponseGeoPositionDto and not under location.
 */
data class ResponseAdLocationDto(
    @SerializedName("id") val id: String?,
    @SerializedName("street") val street: String?,
    @SerializedName("address2") val address2: String?,
    @SerializedName("zipcode") val zipcode: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("displayPhone") val displayPhone: Boolean?,
    @SerializedName("geoPosition") val geoPosition: ResponseGeoPositionDto?,
    @SerializedName("default") val default: Boolean?,
)

/**
 * Address record whose coordinates come as a nested latitude and longitude pair under the location
 * key.
 */
data class ResponseAddressDto(
    @SerializedName("id") val id: String?,
    @SerializedName("street") val street: String?,
    @SerializedName("address2") val address2: String?,
    @SerializedName("zipcode") val zipcode: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("displayPhone") val displayPhone: Boolean?,
    @SerializedName("location") val location: Location?,
    @SerializedName("default") val default: Boolean?,
) {
    // Each coordinate is nullable on its own, so a location can carry one without the other.
    data class Location(
        @SerializedName("latitude") val latitude: Double?,
        @SerializedName("longitude") val longitude: Double?,
    )
}

/**
 * The JSON keys firstname and lastname are all lowercase and match the property names exactly.
 */
data class ResponseContactDto(
    @SerializedName("id") val id: String?,
    @SerializedName("firstname") val firstname: String?,
    @SerializedName("lastname") val lastname: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("locale") val locale: String?,
)

/**
 * The outside value is kept as a plain String, next to a nullable metallic flag.
 */
data class ResponseColorDto(
    @SerializedName("outside") val outside: String?,
    @SerializedName("metallic") val metallic: Boolean?,
)

/**
 * Groups a list of images under a type string; either may be null.
 */
data class ResponseCompositeDto(
    @SerializedName("type") val type: String?,
    @SerializedName("images") val images: List<ResponseImageDto>?,
)

/**
 * Category entry: an id, a translationKey string and its items, each of them nullable.
 */
data class ResponseCategorizedEquipmentDto(
    @SerializedName("categoryId") val categoryId: String?,
    @SerializedName("translationKey") val translationKey: String?,
    @SerializedName("items") val items: List<ResponseEquipmentData>?,
)

/**
 * A highlight carries both a name and a translationKey, and either may be missing.
 */
data class HighlightDto(
    @SerializedName("id") val id: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("translationKey") val translationKey: String?,
)
