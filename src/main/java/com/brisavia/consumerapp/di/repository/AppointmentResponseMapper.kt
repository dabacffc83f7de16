/*
 * Turns a repository result for an appointment request into a CarHash, or into an error signal
 * carrying a domain exception. Success payloads pass through the DTO's domain mapper, Failure
 * results are classified by status code and field errors, and a Loading result ends the Single
 * with NoInternetException.
 */
package com.brisavia.consumerapp.di.repository

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.config.appointment.AppointmentResponseDto
import com.brisavia.consumerapp.data.mapper.appointment.AppointmentMappers.toDomainMapper
import com.brisavia.consumerapp.domain.booking.CarHash
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.InvalidEmailException
import com.brisavia.consumerapp.domain.errors.InvalidPhoneNumberException
import com.brisavia.consumerapp.domain.errors.InvalidTimeslotException
import com.brisavia.consumerapp.domain.errors.MultipleErrorException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Maps appointment responses to the car hash or to domain errors
 */

object AppointmentResponseMapper {
    /**
     * Field names in a 409 field error that mark a rejected time slot.
     */
    private val timeslotFields = listOf<String>("appointment.start", "appointment.end")
    /**
     * Field names that mark a rejected phone number, whether nested under appointment, under
     * carLead, or at top level.
     */
    private val mobileFields = listOf<String>("appointment.mobile", "carLead.mobile", "mobile")

    fun mapResponse(response: Single<Result<AppointmentResponseDto>>): Single<CarHash> {
        return mapToResult(response)
    }

    /**
     * Exposes the same status and field-error classification that ResponseMapper applies to
     * Failure results.
     */
    fun toException(failure: Failure<AppointmentResponseDto>): Exception = toDomainError(failure)

    private fun mapToResult(response: Single<Result<AppointmentResponseDto>>): Single<CarHash> {
        return response.flatMap(ResponseMapper)
    }

    /**
     * A 409 conflict is mapped per field error, or to an invalid timeslot when no field
     * errors are given; any other status is a generic error.
     */
    private fun toDomainError(failure: Failure<AppointmentResponseDto>): Exception {
        return if (failure.code == 409) {
            if (failure.fieldErrors.isNotEmpty()) {
                // Every field error becomes one exception and all are wrapped in
                // MultipleErrorException even when there is only one: a 409 with a single
                // carLead.mobile error gives a MultipleErrorException holding one
                // InvalidPhoneNumberException. Unknown fields fall through to
                // GenericErrorException built from the whole failure.
                failure.fieldErrors.map {
                    when {
                        mobileFields.contains(it.field) ->
                            InvalidPhoneNumberException(failure.message)
                        timeslotFields.contains(it.field) ->
                            InvalidTimeslotException(failure.message)
                        it.field == "email" ->
                            InvalidEmailException(failure.message)
                        else -> GenericErrorException(failure)
                    }
                }.toSet().let { MultipleErrorException(it) }
            } else InvalidTimeslotException(failure.message)
        } else GenericErrorException(failure)
    }

    private object ResponseMapper
        : Function<Result<AppointmentResponseDto>, Single<CarHash>> {

        override fun apply(response: Result<AppointmentResponseDto>)
                : Single<CarHash> {
            // The Single errors on every result except Success, so subscribers see domain
            // exceptions rather than raw Failure values.
            return when (response) {
                is Success -> Single.just(
                        (response.payload as AppointmentResponseDto).toDomainMapper())
                is Failure -> Single.error(
                        toException(response))
                is Loading -> Single.error(NoInternetException())
            }
        }
    }
}
