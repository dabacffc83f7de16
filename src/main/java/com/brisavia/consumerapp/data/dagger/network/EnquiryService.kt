/*
 * Declares the Retrofit endpoints for enquiries: four POST calls, each sending one request DTO
 * type as the body. Each returns a Single of the full Response, so the status code and error body
 * stay available to callers.
 */
package com.brisavia.consumerapp.data.dagger.network

import com.brisavia.consumerapp.data.enquiry.MerchantContactRequestDto
import com.brisavia.consumerapp.data.enquiry.MerchantFeedbackRequestDto
import com.brisavia.consumerapp.data.enquiry.MerchantTestDriveRequestDto
import com.brisavia.consumerapp.data.enquiry.PrivateContactRequestDto
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface EnquiryService {

    /**
     * Because the path starts with "/", Retrofit resolves it against the host of the base URL and
     * drops any path segments in the base URL.
     */
    @POST(
        value = "/v1/retail-customer-interaction/sales-enquiry/wkda-merchant"
    )
    fun postMerchantSalesEnquiry(
        @Body request: MerchantContactRequestDto
    ): Single<Response<ResponseBody>>

    @POST(
        value = "/v1/retail-customer-interaction/seller-feedback"
    )
    fun postSellerFeedback(
        @Body request: MerchantFeedbackRequestDto
    ): Single<Response<ResponseBody>>

    @POST(
        value = "/v1/retail-customer-interaction/test-drive-enquiry/wkda-merchant"
    )
    fun postTestDriveEnquiry(
        @Body request: MerchantTestDriveRequestDto
    ): Single<Response<ResponseBody>>

    @POST(
        value = "/v1/retail-customer-interaction/sales-enquiry/wkda-private-sale"
    )
    /**
     * This is the only endpoint taking PrivateContactRequestDto; the other three take merchant
     * DTOs.
     */
    fun postSalesEnquiryPrivateSale(
        @Body request: PrivateContactRequestDto
    ): Single<Response<ResponseBody>>
}
