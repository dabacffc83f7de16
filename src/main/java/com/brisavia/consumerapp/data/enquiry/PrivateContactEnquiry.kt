package com.brisavia.consumerapp.data.enquiry

/**
 * Same fields and source default as MerchantContactEnquiry; only the type differs.
 */
data class PrivateContactEnquiry(
  val adId: String,
  val email: String,
  val locale: String,
  val message: String,
  val name: String,
  val phone: String,
  val source: String = "wkda-mail"
) : Enquiry()
