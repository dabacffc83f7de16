/*
 * Gives callers call-me-back slot lookup and booking by passing every argument straight to
 * ContactMeRemoteDataSource and returning its Single of Result unchanged.
 */
package com.brisavia.consumerapp.data.contactme

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.dto.callmeback.CallMeBackAvailableTimeSlotsDto as CallMeBackAvailableTimeSlots
import com.brisavia.consumerapp.data.dto.callmeback.SubmitCallMeBackRequestDto as SubmitCallMeBackRequest
import io.reactivex.Single

/**
 * Repository class for callMeBack.
 */
class ContactMeRepository(private val remoteDataSource: ContactMeRemoteDataSource) {

    /**
     * Returns available timeslots for callmeback
     */
    fun getSlots(carHash: String, dayOffset: Int): Single<Result<CallMeBackAvailableTimeSlots>> {
        // dayOffset is forwarded without range checks.
        return remoteDataSource.getSlots(carHash, dayOffset)
    }

    /**
     * Submits a callMeBack request.
     */
    fun submitCallMeBack(submitCallMeBackRequestDto: SubmitCallMeBackRequest): Single<Result<Void>> {
        // The Void result carries no payload, so callers only check whether it succeeded.
        return remoteDataSource.submitCallMeBack(submitCallMeBackRequestDto)
    }
}
