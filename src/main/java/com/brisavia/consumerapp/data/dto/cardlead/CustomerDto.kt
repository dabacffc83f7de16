/*
 * Gson-mapped customer contact with first and last name and a phone number read from the mobile
 * key.
 */
package com.brisavia.consumerapp.data.dto.cardlead

import com.google.gson.annotations.SerializedName

/**
 * postalCode is private, so it is deserialized but hidden from callers.
 */
data class CustomerDto(
  @SerializedName("firstName")
  val firstName: String?,
  @SerializedName("lastName")
  val lastName: String?,
  @SerializedName("mobile")
  val phoneNumber: String?,
  @SerializedName("postalCode")
  private val postalCode: String?
)
