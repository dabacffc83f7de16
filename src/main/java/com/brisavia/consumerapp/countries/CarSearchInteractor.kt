/*
 * Runs a paged car search for one user and turns the repository's Success, Failure or Loading
 * result into either a list of BookingState or a typed error. searchCars builds a request with a
 * fixed page size, and flatMap maps each result: a success goes through mapCarSearches, an empty
 * first page becomes an error, an HTTP 401 failure becomes a user-specific error and any other
 * failure a generic one. As a side effect, each successful response overwrites the page property.
 */
package com.brisavia.consumerapp.countries

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.carsearch.CarSearchRequestDto
import com.brisavia.consumerapp.data.carsearch.CarSearchResponseDto
import com.brisavia.consumerapp.data.geocoding.AddressParser
import com.brisavia.consumerapp.data.mapper.search.mapCarSearches
import com.brisavia.consumerapp.data.carsearch2.CarSearchRepository
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.NoCarsFoundForLoggedInUserException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.format.DateFormatter
import io.reactivex.Single
import io.reactivex.functions.Function
import java.net.HttpURLConnection

/**
 * Sent as the page size in every request, while the caller chooses the page index.
 */
private const val CAR_SEARCH_PAGE_SIZE = 10

class CarSearchInteractor constructor(
        private val carSearchRepository: CarSearchRepository,
        private val crashlyticsLogger: CrashReporter,
        private val dateFormatter: DateFormatter,
        private val locationDetailsMapper: AddressParser
        ) {

    /**
     * Overwritten on each successful response with that response's totalPages, or 0 when the
     * payload or its totalPages is null; nothing in this class reads it.
     */
    internal var page = 0

    fun searchCars(
                        page: Int,
                        email: String,
                        manufacturer: String?,
                        phoneNumber: String?,
                        local: String): Single<List<BookingState>> {
        return carSearchRepository.searchCars(
                CarSearchRequestDto(
                        page,
                        CAR_SEARCH_PAGE_SIZE,
                        email,
                        manufacturer,
                        phoneNumber,
                        local)).flatMap(Function {
            when (it) {
                is Success<*> -> {
                    val car = it.payload as CarSearchResponseDto?
                    this@CarSearchInteractor.page = car?.totalPages ?: 0
                    // Here page is the parameter, not the property, which is written through
                    // this@CarSearchInteractor, so only an empty first page is an error; an empty
                    // later page maps to a list, and null entities also go to the mapper.
                    if (page == 0 && car?.entities?.isEmpty() == true) {
                        Single.error(
                                GenericErrorException(
                                        Failure<Any>(message = "Empty list of cars with status code 200 for the email $email" +
                                                " and manufacturer $manufacturer")
                                )
                        )
                    } else {
                        Single.just(mapCarSearches(
                                it.payload as CarSearchResponseDto?,
                                crashlyticsLogger,
                                dateFormatter,
                                locationDetailsMapper
                        ))
                    }
                }

                is Failure<*> -> {
                    if (it.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // 401 means that no cars were found for the logged-in user
                        Single.error(NoCarsFoundForLoggedInUserException(email = email, manufacturer = manufacturer, phoneNumber = phoneNumber))
                    } else {
                        // Every other failure code, for example 500 or 404, is wrapped with its
                        // Failure in GenericErrorException.
                        Single.error(GenericErrorException(it))
                    }
                    }

                is Loading ->  Single.error(NoInternetException())

            }
        })
    }
}
