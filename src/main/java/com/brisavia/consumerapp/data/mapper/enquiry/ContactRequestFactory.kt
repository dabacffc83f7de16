/*
 * Builds enquiry request bodies. Each function copies its arguments into one concrete DTO and
 * returns it as an EnquiryRequest. The caller chooses the function, and with it the DTO type, by
 * intent: seller feedback, ad contact, scheduled test drive or callback.
 */
package com.brisavia.consumerapp.data.mapper.enquiry

import com.brisavia.consumerapp.data.enquiry.EnquiryRequest
import com.brisavia.consumerapp.data.enquiry.MerchantContactRequestDto
import com.brisavia.consumerapp.data.enquiry.MerchantFeedbackRequestDto
import com.brisavia.consumerapp.data.enquiry.MerchantTestDriveRequestDto
import com.brisavia.consumerapp.data.enquiry.PrivateContactRequestDto

/**
 * Addressed by sellerId rather than by an ad, and the only builder here without a source argument.
 */
fun createSellerContactRequest(sellerId: String, email: String, locale: String, message: String, name: String, phone: String): EnquiryRequest {
    return MerchantFeedbackRequestDto(
        sellerId = sellerId,
        email = email,
        locale = locale,
        message = message,
        name = name,
        phone = phone
    )
}

/**
 * Yields a PrivateContactRequestDto, the one request type here not named for a merchant.
 */
fun createAdContactRequest(adId: String, email: String, locale: String, message: String, name: String, phone: String, source: String): EnquiryRequest {
    return PrivateContactRequestDto(
        adId = adId,
        email = email,
        locale = locale,
        message = message,
        name = name,
        phone = phone,
        source = source
    )
}

/**
 * The only builder that carries a time value, passed through unchanged as a string.
 */
fun createScheduledAdRequest(adId: String, email: String, locale: String, message: String, name: String, phone: String, time: String, source: String): EnquiryRequest {
    return MerchantTestDriveRequestDto(
        adId = adId,
        email = email,
        locale = locale,
        message = message,
        name = name,
        phone = phone,
        time = time,
        source = source
    )
}

/**
 * Takes the same parameters in the same order as createAdContactRequest but yields a
 * MerchantContactRequestDto, so mixing up the two calls still compiles.
 */
fun createAdCallbackRequest(adId: String, email: String, locale: String, message: String, name: String, phone: String, source: String): EnquiryRequest {
    return MerchantContactRequestDto(
        adId = adId,
        email = email,
        locale = locale,
        message = message,
        name = name,
        phone = phone,
        source = source
    )
}
