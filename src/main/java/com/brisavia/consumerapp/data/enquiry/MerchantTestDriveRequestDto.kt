/*
 * Gson request body for a test drive enquiry; source must be passed, as it has no default here.
 */
package com.brisavia.consumerapp.data.enquiry

import com.google.gson.annotations.SerializedName

/**
 * Only time is renamed: it goes out as requestedTime, so renaming the Kotlin property leaves the
 * JSON unchanged.
 */
data class MerchantTestDriveRequestDto(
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
  @SerializedName("requestedTime")
  val time: String,
  @SerializedName("source")
  val source: String
) : EnquiryRequest
