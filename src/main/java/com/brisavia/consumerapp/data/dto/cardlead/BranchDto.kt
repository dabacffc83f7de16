/*
 * Gson-mapped branch record with address parts, a numeric id and coordinates, where every field is
 * nullable so missing keys arrive as null.
 */
package com.brisavia.consumerapp.data.dto.cardlead

import com.google.gson.annotations.SerializedName

/**
 * Two properties differ from their JSON keys: country becomes countryCode and zipcode becomes
 * zipCode.
 */
data class BranchDto(
  @SerializedName("area")
  val area: String?,
  @SerializedName("city")
  val city: String?,
  @SerializedName("country")
  val countryCode: String?,
  @SerializedName("id")
  val id: Int?,
  @SerializedName("latitude")
  val latitude: Double?,
  @SerializedName("longitude")
  val longitude: Double?,
  @SerializedName("name")
  val name: String?,
  @SerializedName("street")
  val street: String?,
  @SerializedName("zipcode")
  val zipCode: String?
)
