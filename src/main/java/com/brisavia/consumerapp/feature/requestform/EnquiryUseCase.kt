/*
 * Sends a contact, test-drive, callback or seller-feedback enquiry and turns the repository's
 * response into a Completable. sendEnquiry first converts the Enquiry subtype into the matching
 * request through a mapper function. A Success completes the stream. Any other response goes
 * through mapError, which builds a MultipleErrorException only for 409 failures that carry field
 * errors.
 */
package com.brisavia.consumerapp.feature.requestform

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.dagger.network.EnquiryRepository
import com.brisavia.consumerapp.data.mapper.enquiry.createAdCallbackRequest
import com.brisavia.consumerapp.data.mapper.enquiry.createAdContactRequest
import com.brisavia.consumerapp.data.mapper.enquiry.createScheduledAdRequest
import com.brisavia.consumerapp.data.mapper.enquiry.createSellerContactRequest
import com.brisavia.consumerapp.data.enquiry.Enquiry
import com.brisavia.consumerapp.data.enquiry.EnquiryRequest
import com.brisavia.consumerapp.data.enquiry.MerchantContactEnquiry
import com.brisavia.consumerapp.data.enquiry.MerchantFeedbackEnquiry
import com.brisavia.consumerapp.data.enquiry.MerchantTestDriveEnquiry
import com.brisavia.consumerapp.data.enquiry.PrivateContactEnquiry
import com.brisavia.consumerapp.domain.errors.EmailValidationException
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.MultipleErrorException
import com.brisavia.consumerapp.domain.errors.TimeValidationException
import io.reactivex.Completable

class EnquiryUseCase(private val enquiryRepository: EnquiryRepository) {

    fun sendEnquiry(enquiryRequest: Enquiry): Completable {
        // toRequestModel runs eagerly, while sendEnquiry is being called, so an unsupported
        // Enquiry subtype throws there rather than inside the returned Completable.
        return enquiryRepository.submitEnquiry(enquiryRequest.toRequestModel()).flatMapCompletable { response ->
            when (response) {
                is Success -> Completable.complete()
                else -> {
                    // Any response other than Success is treated as a Failure here.
                    Completable.error(mapError(response as Failure<*>))
                }
            }
        }
    }

    /**
     * Returns a GenericErrorException unless the code is 409 and at least one field error is
     * present.
     */
    private fun mapError(failure: Failure<*>): Exception {
        if (failure.code != 409) {
            return GenericErrorException(failure)
        }
        if (failure.fieldErrors.isEmpty()) {
            return GenericErrorException(failure)
        }

        // Each field error becomes one exception. Email and requestedTime map to fixed instances,
        // so repeats of those collapse. For example, fields [email, email, requestedTime] give a
        // set of two.
        val errors = failure.fieldErrors.map {
            val field = it.field
            when (field) {
                "email" -> EmailValidationException.MalformedEmailFieldException
                "requestedTime" -> TimeValidationException.MalformedTimeFieldException
                else -> GenericErrorException(failure)
            }
        }.distinct().toSet()
        return MultipleErrorException(errors)
    }

    /**
     * MerchantFeedbackEnquiry is keyed by sellerId and passes no source, unlike the three ad-based
     * enquiries.
     */
    private fun Enquiry.toRequestModel(): EnquiryRequest = when (this) {
        is PrivateContactEnquiry -> createAdContactRequest(adId, email, locale, message, name, phone, source)
        is MerchantTestDriveEnquiry -> createScheduledAdRequest(adId, email, locale, message, name, phone, time, source)
        is MerchantContactEnquiry -> createAdCallbackRequest(adId, email, locale, message, name, phone, source)
        is MerchantFeedbackEnquiry -> createSellerContactRequest(sellerId, email, locale, message, name, phone)
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}
