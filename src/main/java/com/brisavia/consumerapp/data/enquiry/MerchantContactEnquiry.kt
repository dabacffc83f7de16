/*
 * A contact enquiry about an ad; source defaults to a fixed tag when left out.
 */
package com.brisavia.consumerapp.data.enquiry

data class MerchantContactEnquiry(
  val adId: String,
  val email: String,
  val locale: String,
  val message: String,
  val name: String,
  val phone: String,
  val source: String = "wkda-mail"
) : Enquiry()
