/*
 * Sends appointment requests to the backend through a Retrofit AppointmentApi obtained from the
 * inherited createService. Each raw Retrofit Response goes to convertToApiResult, so callers
 * receive a Single of Result instead. The methods are independent and keep no state between calls.
 */
package com.brisavia.consumerapp.data.appointment

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.base.model.BaseApiRepository
import com.brisavia.consumerapp.data.config.appointment.AppointmentRequestDto
import com.brisavia.consumerapp.data.config.appointment.AppointmentResponseDto
import com.brisavia.consumerapp.data.config.appointment.AvailableDatesDto
import com.brisavia.consumerapp.data.config.appointment.HashDto
import io.reactivex.Single

/**
 * Remote datasource for appointments.
 */
class AppointmentRemoteDataSource : BaseApiRepository() {

    /**
     * Returns the available time slots of the given branch.
     */
    fun searchSlots(branchId: Int,
                    timeSlotsSearchRequestDto: HashDto): Single<Result<AvailableDatesDto>> {
        // branchId fills the path segment, so 42 posts the HashDto body to
        // /v1/consumer/branch/42/slots.
        return createService(AppointmentApi::class.java).searchSlots(branchId, timeSlotsSearchRequestDto).convertToApiResult()
    }

    /**
     * Creates a new appointment.
     */
    fun createAppointment(createAppointmentDto: AppointmentRequestDto): Single<Result<AppointmentResponseDto>> {
        // Takes the same DTO type as the direct variant; only the endpoint differs.
        return createService(AppointmentApi::class.java).createAppointment(createAppointmentDto).convertToApiResult()
    }

    /**
     * Creates a new direct appointment.
     */
    fun createDirectAppointment(createAppointmentDto: AppointmentRequestDto): Single<Result<AppointmentResponseDto>> {
        // Posts to the /direct sub-path of the appointment endpoint, and the response is converted
        // the same way.
        return createService(AppointmentApi::class.java).createDirectAppointment(createAppointmentDto).convertToApiResult()
    }

}
