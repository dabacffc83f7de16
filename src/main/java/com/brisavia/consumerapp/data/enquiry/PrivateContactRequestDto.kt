package com.brisavia.consumerapp.data.enquiry

import com.google.gson.annotations.SerializedName

/**
 * Field-for-field identical to MerchantContactRequestDto; source has no default, so
 * callers must supply it.
 */
data class PrivateContactRequestDto(
  @SerializedName("adId")
  val adId: String,
  @SerializedName("email")
  val email: String,
  @SerializedName("locale")
  val locale: String,
  @SerializedName("message")
  val message: String,
  @SerializedName("name")
  val name: String,
  @SerializedName("phone")
  val phone: String,
  @SerializedName("source")
  val source: String
) : EnquiryRequest
