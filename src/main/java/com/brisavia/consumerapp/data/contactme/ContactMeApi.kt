package com.brisavia.consumerapp.data.contactme

import com.brisavia.consumerapp.data.dto.callmeback.CallMeBackAvailableTimeSlotsDto as CallMeBackAvailableTimeSlots
import com.brisavia.consumerapp.data.dto.callmeback.SubmitCallMeBackRequestDto as SubmitCallMeBackRequest
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Apis about CallMeBack.
 */
interface ContactMeApi {
    /**
     * Books a "Call me back" appointment.
     */
    @POST("/v1/consumer/contact-me/book")
    fun submitCallMeBack(@Body submitCallMeBackRequestDto: SubmitCallMeBackRequest): Single<Response<Void>>

    /**
     * Get available timeslots for "Call me back"
     */
    @GET("/v1/consumer/contact-me/book/slots/{carHash}")
    fun getSlots(@Path("carHash") carHash: String,
                 @Query("dayOffset") dayOffset: Int): Single<Response<CallMeBackAvailableTimeSlots>>
}
