/*
 * Gson request body for a contact enquiry about an ad; each property is written under the JSON
 * name given in its annotation.
 */
package com.brisavia.consumerapp.data.enquiry

import com.google.gson.annotations.SerializedName

/**
 * Unlike MerchantContactEnquiry, source has no default here, so every caller must pass it.
 */
data class MerchantContactRequestDto(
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
