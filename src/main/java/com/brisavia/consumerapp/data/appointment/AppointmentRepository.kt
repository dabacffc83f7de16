/*
 * Forwards appointment slot searches and appointment creation unchanged to
 * AppointmentRemoteDataSource and returns its Single of Result as is, with no caching, scheduling
 * or error mapping added.
 */
package com.brisavia.consumerapp.data.appointment

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.config.appointment.AppointmentRequestDto
import com.brisavia.consumerapp.data.config.appointment.AppointmentResponseDto
import com.brisavia.consumerapp.data.config.appointment.AvailableDatesDto
import com.brisavia.consumerapp.data.config.appointment.HashDto
import io.reactivex.Single

class AppointmentRepository(private val remoteDataSource: AppointmentRemoteDataSource) {

    fun searchSlots(branchId: Int,
                    timeSlotsSearchRequestDto: HashDto): Single<Result<AvailableDatesDto>> {
        // Subscribing and choosing a thread are left to the caller.
        return remoteDataSource.searchSlots(branchId, timeSlotsSearchRequestDto)
    }

    /**
     * Both creation paths take the same AppointmentRequestDto, so the caller decides between the
     * normal and the direct endpoint by which method it calls.
     */
    fun createAppointment(createAppointmentDto: AppointmentRequestDto): Single<Result<AppointmentResponseDto>> {
        return remoteDataSource.createAppointment(createAppointmentDto)
    }

    fun createDirectAppointment(createAppointmentDto: AppointmentRequestDto): Single<Result<AppointmentResponseDto>> {
        return remoteDataSource.createDirectAppointment(createAppointmentDto)
    }
}
