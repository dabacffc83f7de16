package com.brisavia.consumerapp.data.appointment

import com.brisavia.consumerapp.data.config.appointment.AppointmentRequestDto
import com.brisavia.consumerapp.data.config.appointment.AppointmentResponseDto
import com.brisavia.consumerapp.data.config.appointment.AvailableDatesDto
import com.brisavia.consumerapp.data.config.appointment.HashDto
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Api used for appointments.
 */
interface AppointmentApi {

    /**
     * Returns the available time slots of the given branch.
     */
    @POST("/v1/consumer/branch/{branchId}/slots")
    fun searchSlots(@Path("branchId") branchId: Int,
                    @Body timeSlotsSearchRequestDto: HashDto): Single<Response<AvailableDatesDto>>

    /**
     * Creates a new appointment.
     */
    @POST("/v1/consumer/appointment")
    fun createAppointment(@Body createAppointmentDto: AppointmentRequestDto): Single<Response<AppointmentResponseDto>>

    /**
     * Creates a new direct appointment
     */
    @POST("/v1/consumer/appointment/direct")
    fun createDirectAppointment(@Body createAppointmentDto: AppointmentRequestDto): Single<Response<AppointmentResponseDto>>
}
