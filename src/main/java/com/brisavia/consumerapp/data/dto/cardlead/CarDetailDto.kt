/*
 * Gson-mapped car description covering an identifying hash, an old-car flag, build year, type id,
 * manufacturer and model names, and mileage, with all fields nullable.
 */
package com.brisavia.consumerapp.data.dto.cardlead

import com.google.gson.annotations.SerializedName

/**
 * Renamed keys: subtype maps to subType and km maps to mileage.
 */
data class CarDetailDto(
  @SerializedName("hash")
  val hash: String?,
  @SerializedName("oldCar")
  val oldCar: Boolean?,
  @SerializedName("builtYear")
  val builtYear: Int?,
  @SerializedName("carTypeId")
  val carTypeId: Int?,
  @SerializedName("manufacturer")
  val manufacturer: String?,
  @SerializedName("manufacturerCode")
  val manufacturerCode: String?,
  @SerializedName("mainType")
  val mainType: String?,
  @SerializedName("subtype")
  val subType: String?,
  @SerializedName("km")
  val mileage: Int?
)
