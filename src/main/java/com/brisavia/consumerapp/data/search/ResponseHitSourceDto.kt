/*
 * Holds one search hit's source record as Gson reads it from JSON, with each property filled from
 * the key named in its @SerializedName. Nested objects for offer price, mileage, certificates,
 * location and overview image parse into their own DTO types, while composites stays untyped.
 * Nothing here checks or converts values, so callers must null-check each property. Many
 * attributes, such as bodyType, fuelType and gearType, stay as raw Int codes.
 */
package com.brisavia.consumerapp.data.search

import com.brisavia.consumerapp.data.classifieds.ResponseAdLocationDto
import com.brisavia.consumerapp.data.dto.search.ResponseCompositeImageDto
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key that is absent or null in the JSON leaves its property null
 * instead of failing the parse. The key "location" fills adLocationDto, the only property whose
 * name differs from its key. composites is List<Any?>, so Gson fills it with its generic values: a
 * JSON object becomes a map, and the number 3 becomes the Double 3.0. In a data class with var
 * properties, equals and hashCode follow the current values, so changing an instance stored in a
 * HashSet or used as a HashMap key breaks later lookups.
 */
data class ResponseHitSourceDto(
    @SerializedName("modifiedAt")
    var modifiedAt: Long?,
    @SerializedName("indexedAt")
    var indexedAt: Long?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("subtitle")
    var subtitle: String?,
    @SerializedName("imageUrl")
    var imageUrl: String?,
    @SerializedName("imageFullUrl")
    var imageFullUrl: String?,
    @SerializedName("offerPrice")
    var offerPrice: ResponseHitOfferPriceDto?,
    @SerializedName("mileage")
    var mileage: ResponseHitMileageDto?,
    @SerializedName("builtYear")
    var builtYear: Int?,
    @SerializedName("countryCode")
    var countryCode: String?,
    @SerializedName("make")
    var make: String?,
    @SerializedName("manufacturer")
    var manufacturer: String?,
    @SerializedName("model")
    var model: String?,
    @SerializedName("bodyType")
    var bodyType: Int?,
    @SerializedName("bodyForm")
    var bodyForm: Int?,
    @SerializedName("subType")
    var subType: String?,
    @SerializedName("subTypeExtra")
    var subTypeExtra: String?,
    @SerializedName("doorCount")
    var doorCount: Int?,
    @SerializedName("firstRegistrationYear")
    var firstRegistrationYear: Int?,
    @SerializedName("outerColor")
    var outerColor: String?,
    @SerializedName("outerColorType")
    var outerColorType: Boolean?,
    @SerializedName("fuelType")
    var fuelType: Int?,
    @SerializedName("gearType")
    var gearType: Int?,
    @SerializedName("environmentalClass")
    var environmentalClass: String?,
    @SerializedName("horsePower")
    var horsePower: Int?,
    @SerializedName("kw")
    var kw: Double?,
    @SerializedName("seatCount")
    var seatCount: Int?,
    @SerializedName("environmentalStandard")
    var environmentalStandard: Int?,
    @SerializedName("publishedAt")
    var publishedAt: Long?,
    @SerializedName("published")
    var published: Boolean?,
    @SerializedName("acType")
    var acType: Int?,
    @SerializedName("equipmentGroups")
    var equipmentGroups: List<Int>?,
    @SerializedName("hasAbs")
    var hasAbs: Boolean?,
    @SerializedName("hasEsp")
    var hasEsp: Boolean?,
    @SerializedName("hasPdc")
    var hasPdc: Boolean?,
    @SerializedName("hasAllWheelDrive")
    var hasAllWheelDrive: Boolean?,
    @SerializedName("hasHandsFreeSystem")
    var hasHandsFreeSystem: Boolean?,
    @SerializedName("hasSeatHeating")
    var hasSeatHeating: Boolean?,
    @SerializedName("hasTowHook")
    var hasTowHook: Boolean?,
    @SerializedName("navigationSystem")
    var navigationSystem: Int?,
    @SerializedName("radioSystem")
    var radioSystem: Int?,
    @SerializedName("xenonLight")
    var xenonLight: Int?,
    @SerializedName("damageBool")
    var damageBool: Boolean?,
    @SerializedName("carAttrAccidentBool")
    var carAttrAccidentBool: Boolean?,
    @SerializedName("serviceBook")
    var serviceBook: Int?,
    @SerializedName("carPreownerCount")
    var carPreownerCount: Int?,
    @SerializedName("ccm")
    var ccm: Int?,
    @SerializedName("huCertificate")
    var huCertificate: Int?,
    @SerializedName("co2Value")
    var co2Value: Int?,
    @SerializedName("countryOfOrigin")
    var countryOfOrigin: String?,
    @SerializedName("vin")
    var vin: String?,
    @SerializedName("stockNumber")
    var stockNumber: String?,
    @SerializedName("inspectionExpiryDate")
    var inspectionExpiryDate: Long?,
    @SerializedName("state")
    var state: Int?,
    @SerializedName("status")
    var status: String?,
    @SerializedName("channel")
    var channel: String?,
    @SerializedName("autoimported")
    var autoimported: Boolean?,
    @SerializedName("sellerId")
    var sellerId: String?,
    @SerializedName("sellerType")
    var sellerType: Int?,
    @SerializedName("sellerName")
    var sellerName: String?,
    @SerializedName("priceType")
    var priceType: Int?,
    @SerializedName("smoker")
    var smoker: Boolean?,
    @SerializedName("manualImportDate")
    var manualImportDate: Long?,
    @SerializedName("tuvNumber")
    var tuvNumber: String?,
    @SerializedName("composites")
    var composites: List<Any?>?,
    @SerializedName("certificates")
    var certificates: ResponseHitSourceCertificatesDto?,
    @SerializedName("location")
    var adLocationDto: ResponseAdLocationDto?,
    @SerializedName("inShowroom")
    var inShowroom: Boolean?,
    @SerializedName("overviewImage")
    var overviewImage: ResponseCompositeImageDto?
)
