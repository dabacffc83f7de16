/*
 * Asks the repository for bookable slots at a branch for a given car hash and converts the
 * response into a list of available dates, using the injected date formatter.
 */
package com.brisavia.consumerapp.di.repository

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.config.appointment.HashDto
import com.brisavia.consumerapp.data.mapper.calendar.CalendarMappers.mapper
import com.brisavia.consumerapp.data.appointment.AppointmentRepository
import com.brisavia.consumerapp.domain.booking.AvailableDate
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.util.format.DateFormatter
import io.reactivex.Single

class AvailabilityService(private val bookingRepository: AppointmentRepository, private val dateFormatter: DateFormatter) {

    fun getAvailableSlots(branchId: Int, carHash: String): Single<List<AvailableDate>> {
        // The raw hash string is wrapped in HashDto for the request; Success payloads are mapped
        // to domain dates, Failure becomes a GenericErrorException carrying the response, and
        // Loading becomes NoInternetException, so the Single errors on anything but Success.
        return bookingRepository.searchSlots(branchId, HashDto(carHash))
                .flatMap { response ->
                    when (response) {
                        is Success -> Single.just(response.payload.mapper(dateFormatter))
                        is Failure -> Single.error(GenericErrorException(response))
                        is Loading -> Single.error(NoInternetException())
                    }
                }
    }
}
