/*
 * Fetches call-me-back time slots for a car and books a call-me-back through ContactMeApi, turning
 * each Retrofit Response into a Result.
 */
package com.brisavia.consumerapp.data.contactme

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.base.model.BaseApiRepository
import com.brisavia.consumerapp.data.dto.callmeback.CallMeBackAvailableTimeSlotsDto as CallMeBackAvailableTimeSlots
import com.brisavia.consumerapp.data.dto.callmeback.SubmitCallMeBackRequestDto as SubmitCallMeBackRequest
import io.reactivex.Single

/**
 * Remote datasource for callmeback.
 */
class ContactMeRemoteDataSource : BaseApiRepository() {

    /**
     * Get available timeslots for "Call me back"
     */
    fun getSlots(carHash: String,
                 dayOffset: Int): Single<Result<CallMeBackAvailableTimeSlots>> {
        // carHash becomes a path segment and dayOffset a query value, so ("abc", 2) calls GET
        // /v1/consumer/contact-me/book/slots/abc?dayOffset=2.
        return createService(ContactMeApi::class.java).getSlots(carHash, dayOffset).convertToApiResult()
    }

    /**
     * Books a "Call me back" appointment.
     */
    fun submitCallMeBack(submitCallMeBackRequestDto: SubmitCallMeBackRequest): Single<Result<Void>> {
        // The booking response has no body type, so the Result only reports success or failure.
        return createService(ContactMeApi::class.java).submitCallMeBack(submitCallMeBackRequestDto).convertToApiResult()
    }
}
