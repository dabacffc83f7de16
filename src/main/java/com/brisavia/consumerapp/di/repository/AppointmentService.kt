/*
 * Sends an appointment booking to the repository and returns the car hash it yields, with failures
 * turned into domain exceptions by AppointmentResponseMapper. Both operations first convert the
 * booking into a DTO using the injected date formatter.
 */
package com.brisavia.consumerapp.di.repository

import com.brisavia.consumerapp.data.mapper.appointment.AppointmentMappers.toDtoMapper
import com.brisavia.consumerapp.data.appointment.AppointmentRepository
import com.brisavia.consumerapp.domain.booking.CarHash
import com.brisavia.consumerapp.ui.appointment.AppointmentBooking
import com.brisavia.consumerapp.util.format.DateFormatter
import io.reactivex.Single

class AppointmentService(private val bookingRepository: AppointmentRepository,
                         private val dateFormatter: DateFormatter) {

    fun createAppointment(appointmentModel: AppointmentBooking): Single<CarHash> {
        return AppointmentResponseMapper
                .mapResponse(bookingRepository.createAppointment(
                        appointmentModel.toDtoMapper(dateFormatter)))
    }

    /**
     * Differs from createAppointment only in calling the repository's createDirectAppointment; the
     * response is mapped the same way.
     */
    fun updateAppointment(appointmentModel: AppointmentBooking): Single<CarHash> {
        return AppointmentResponseMapper
                .mapResponse(bookingRepository.createDirectAppointment(
                        appointmentModel.toDtoMapper(dateFormatter)))
    }
}
