package com.brisavia.consumerapp.data.contactme

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.callmeback.CallMeBackAvailableTimeSlots
import com.brisavia.consumerapp.data.callmeback.SubmitCallMeBackRequest
import io.reactivex.r

/**
 * Repository class for callMeBack.
 */
class ContactMeRepository(private val remoteDataSource: ContactMeRemoteDataSource) {

    /**
     * Returns available timeslots for callmeback
     */
    fun getSlots(carHash: String, dayOffset: Int): r<Result<CallMeBackAvailableTimeSlots>> {
        // dayOffset is forwarded as-is to the query parameter. No range check happens here.
        return remoteDataSource.getSlots(carHash, dayOffset)
    }

    /**
     * Submits a callMeBack request.
     */
    fun submitCallMeBack(submitCallMeBackRequestDto: SubmitCallMeBackRequest): r<Result<Void>> {
        // Result<Void> carries no payload, so success only signals that the booking was accepted.
        return remoteDataSource.submitCallMeBack(submitCallMeBackRequestDto)
    }
}
