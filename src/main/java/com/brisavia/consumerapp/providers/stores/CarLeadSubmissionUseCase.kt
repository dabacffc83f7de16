/*
 * Submits a new car lead through the repository and turns the reply into a domain car. The request
 * body is built by submissionFactory from the creation data, the location data and the JSON
 * serializer. A Success payload goes through mapCarSearch with the crash reporter, date formatter
 * and address parser. Every other reply kind becomes an error.
 */
package com.brisavia.consumerapp.providers.stores

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.leadmapping.submissionFactory
import com.brisavia.consumerapp.data.geocoding.AddressParser
import com.brisavia.consumerapp.data.mapper.search.mapCarSearch
import com.brisavia.consumerapp.data.carlead3.CarLeadRepository
import com.brisavia.consumerapp.domain.CarLead
import com.brisavia.consumerapp.domain.carlead.CarLeadCreationData
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.ui.carlead.model.LeadSubmissionLocationData
import com.brisavia.consumerapp.util.JsonSerializer
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.format.DateFormatter
import io.reactivex.Single

/**
 * Submits a car lead and maps the response to a [CarLead].
 */
class CarLeadSubmissionUseCase(
    private val repository: CarLeadRepository,
    private val gsonWriter: JsonSerializer,
    private val crashlyticsLogger: CrashReporter,
    private val dateFormatter: DateFormatter,
    private val locationDetailsMapper: AddressParser
) : UseCase() {

    /**
     * On Success the Single emits the car field of the mapped search result. A Failure becomes a
     * GenericErrorException wrapping the response, and a Loading reply becomes a
     * NoInternetException. Subscribers therefore see either one car or one of these errors, plus
     * any error the repository Single raises itself.
     */
    fun submitCar(
        leadCreationData: CarLeadCreationData,
        leadSubmissionLocationData: LeadSubmissionLocationData
    ): Single<CarLead> = repository
        .createCarLead(submissionFactory(leadCreationData, leadSubmissionLocationData, gsonWriter))
        .flatMap { response ->
            when (response) {
                is Success -> Single.just(
                    mapCarSearch(
                        response.payload,
                        crashlyticsLogger,
                        dateFormatter,
                        locationDetailsMapper
                    ).car
                )
                is Failure -> Single.error(GenericErrorException(response))
                is Loading -> Single.error(NoInternetException())
            }
        }
}
