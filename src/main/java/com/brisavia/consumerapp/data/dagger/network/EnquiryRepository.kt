/*
 * Sends a customer enquiry to the backend, choosing one of four POST endpoints by the runtime type
 * of the request. EnquiryRepository only forwards to its nested EnquiryRemoteDataSource. That data
 * source builds the matching EnquiryService call and hands it to toApiResult, which yields a
 * Single of Result wrapping the raw response body.
 */
package com.brisavia.consumerapp.data.dagger.network

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.base.model.BaseApiRepository
import com.brisavia.consumerapp.data.enquiry.EnquiryRequest
import com.brisavia.consumerapp.data.enquiry.MerchantContactRequestDto
import com.brisavia.consumerapp.data.enquiry.MerchantFeedbackRequestDto
import com.brisavia.consumerapp.data.enquiry.MerchantTestDriveRequestDto
import com.brisavia.consumerapp.data.enquiry.PrivateContactRequestDto
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Retrofit

class EnquiryRepository constructor(private val remoteDataSource: EnquiryRemoteDataSource) {

    fun submitEnquiry(enquiryRequestDto: EnquiryRequest): Single<Result<ResponseBody>> {
        return remoteDataSource.submitEnquiry(enquiryRequestDto)
    }

    class EnquiryRemoteDataSource : BaseApiRepository() {
        /**
         * Built on first access, so the service is only created when the first enquiry is sent.
         */
        private val service: EnquiryService by lazy { createService(EnquiryService::class.java) }

        /**
         * Being lateinit, it must be assigned before use; reading it unassigned throws
         * UninitializedPropertyAccessException.
         */
        override lateinit var retrofit: Retrofit

        fun submitEnquiry(enquiryRequestDto: EnquiryRequest) =
            toApiResult(createEnquiryCall(enquiryRequestDto))

        /**
         * Dispatch is by runtime type. This runs eagerly inside submitEnquiry, so a request of any
         * other subtype throws IllegalStateException straight from submitEnquiry, not as an error
         * inside the returned Single.
         */
        private fun createEnquiryCall(enquiryRequest: EnquiryRequest) = when (enquiryRequest) {
            is PrivateContactRequestDto -> service.postSalesEnquiryPrivateSale(enquiryRequest)
            is MerchantTestDriveRequestDto -> service.postTestDriveEnquiry(enquiryRequest)
            is MerchantContactRequestDto -> service.postMerchantSalesEnquiry(enquiryRequest)
            is MerchantFeedbackRequestDto -> service.postSellerFeedback(enquiryRequest)
            else -> throw IllegalStateException("Cannot create service from provided parameters")
        }
    }
}
