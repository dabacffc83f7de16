package com.brisavia.consumerapp.data.mapper.enquiry

import com.brisavia.consumerapp.data.enquiry.EnquiryRequest
import com.brisavia.consumerapp.data.enquiry.MerchantContactRequestDto
import com.brisavia.consumerapp.data.enquiry.MerchantFeedbackRequestDto
import com.brisavia.consumerapp.data.enquiry.MerchantTestDriveRequestDto
import com.brisavia.consumerapp.data.enquiry.PrivateContactRequestDto

/**
 * Seller requests carry no utm source, unlike the ad-based builders.
 */
fun createSellerContactRequest(sellerId: String, email: String, locale: String, message: String, name: String, phone: String): EnquiryRequest {
    return MerchantFeedbackRequestDto(
        id = sellerId,
        email = email,
        locale = locale,
        message = message,
        name = name,
        phoneNumber = phone
    )
}

fun createAdContactRequest(adId: String, email: String, locale: String, message: String, name: String, phone: String, source: String): EnquiryRequest {
    return PrivateContactRequestDto(
        id = adId,
        email = email,
        locale = locale,
        message = message,
        name = name,
        phoneNumber = phone,
        utmSource = source
    )
}

/**
 * Only this builder sets an appointment time, and the time string is passed on unparsed.
 */
fun createScheduledAdRequest(adId: String, email: String, locale: String, message: String, name: String, phone: String, time: String, source: String): EnquiryRequest {
    return MerchantTestDriveRequestDto(
        id = adId,
        email = email,
        locale = locale,
        message = message,
        name = name,
        phoneNumber = phone,
        appointmentTime = time,
        utmSource = source
    )
}

/**
 * This takes the same fields as createAdContactRequest but builds the merchant DTO instead of the
 * private one. The function chosen therefore decides the request type.
 */
fun createAdCallbackRequest(adId: String, email: String, locale: String, message: String, name: String, phone: String, source: String): EnquiryRequest {
    return MerchantContactRequestDto(
        id = adId,
        email = email,
        locale = locale,
        message = message,
        name = name,
        phoneNumber = phone,
        utmSource = source
    )
}
