/*
 * A feedback enquiry keyed by sellerId rather than an ad, with no source.
 */
package com.brisavia.consumerapp.data.enquiry

data class MerchantFeedbackEnquiry(
  val sellerId: String,
  val email: String,
  val locale: String,
  val message: String,
  val name: String,
  val phone: String
) : Enquiry()
