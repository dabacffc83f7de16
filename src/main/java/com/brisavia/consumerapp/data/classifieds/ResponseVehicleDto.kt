/*
 * Gathers a vehicle's technical and listing details as Gson reads them from the classifieds
 * response. Fuel consumption, color, mileage and wheel sets each parse into their own nested DTO,
 * while the rest are flat strings and numbers. Nothing here checks or converts a value, so callers
 * must handle null for any missing key.
 */
package com.brisavia.consumerapp.data.classifieds

import com.google.gson.annotations.SerializedName

/**
 * Values keep their wire form: inspectionExpiryDate stays an unparsed String, bodyType arrives
 * alongside its numeric bodyTypeId, and horsePower and kw are separate fields with nothing linking
 * them.
 */
data class ResponseVehicleDto(
    @SerializedName("fuelConsumption")
    val fuelConsumption: ResponseFuelConsumptionDto?,
    @SerializedName("acType")
    val acType: String?,
    @SerializedName("bodyTypeId")
    val bodyTypeId: Int?,
    @SerializedName("bodyType")
    val bodyType: String?,
    @SerializedName("builtYear")
    val builtYear: Int?,
    @SerializedName("carPreownerCount")
    val carPreownerCount: Int?,
    @SerializedName("ccm")
    val ccm: Int?,
    @SerializedName("color")
    val color: ResponseColorDto?,
    @SerializedName("emissionStandard")
    val emissionStandard: String?,
    @SerializedName("fuelType")
    val fuelType: String?,
    @SerializedName("gearType")
    val gearType: String?,
    @SerializedName("horsePower")
    val horsePower: Int?,
    @SerializedName("inspectionExpiryDate")
    val inspectionExpiryDate: String?,
    @SerializedName("kw")
    val kw: Int?,
    @SerializedName("manufacturer")
    val manufacturer: String?,
    @SerializedName("mileage")
    val mileage: ResponseMileageDto?,
    @SerializedName("model")
    val model: String?,
    @SerializedName("registration")
    val registration: String?,
    @SerializedName("subType")
    val subType: String?,
    @SerializedName("subTypeExtra")
    val subTypeExtra: String?,
    @SerializedName("upholstery")
    val upholstery: String?,
    @SerializedName("vin")
    val vin: String?,
    @SerializedName("wheelSets")
    val wheelSets: ResponseWheelSetsWrapperDto?,
    @SerializedName("doorCount")
    val doorCount: Int?,
    @SerializedName("seatCount")
    val seatCount: Int?,
    @SerializedName("stockNumber")
    val stockNumber: String?,
    @SerializedName("co2Value")
    val co2Value: Int?,
    @SerializedName("countryOfOrigin")
    val countryOfOrigin: String?,
    @SerializedName("vatType")
    val vatType: Long?,
)
