/*
 * A test drive enquiry about an ad: the contact fields plus a requested time.
 */
package com.brisavia.consumerapp.data.enquiry

data class MerchantTestDriveEnquiry(
  val adId: String,
  val email: String,
  val locale: String,
  val message: String,
  val name: String,
  val phone: String,
  val time: String,
  val source: String = "wkda-mail"
) : Enquiry()
