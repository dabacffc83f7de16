/*
 * Gson request body for a seller feedback enquiry; each property keeps its own JSON name, and
 * unlike the contact body it carries no source.
 */
package com.brisavia.consumerapp.data.enquiry

import com.google.gson.annotations.SerializedName

data class MerchantFeedbackRequestDto(
  @SerializedName("sellerId")
  val sellerId: String,
  @SerializedName("email")
  val email: String,
  @SerializedName("locale")
  val locale: String,
  @SerializedName("message")
  val message: String,
  @SerializedName("name")
  val name: String,
  @SerializedName("phone")
  val phone: String
) : EnquiryRequest
