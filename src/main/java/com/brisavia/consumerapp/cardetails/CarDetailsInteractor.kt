/*
 * Fetches the car lead for a car hash and maps it into a BookingState. The interactor holds the
 * crash reporter, date formatter and address parser only to hand them to mapCarSearch, so date and
 * address formatting happens during this mapping rather than in callers. Failure and Loading
 * results become GenericErrorException and NoInternetException errors on the returned Single.
 */
package com.brisavia.consumerapp.cardetails

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.geocoding.AddressParser
import com.brisavia.consumerapp.data.mapper.search.mapCarSearch
import com.brisavia.consumerapp.data.carlead2.CarLeadRepository
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.format.DateFormatter

import io.reactivex.Single

class CarDetailsInteractor(
    private val repository: CarLeadRepository,
    private val a1Crashlytics: CrashReporter,
    private val dateFormatter: DateFormatter,
    private val locationDetailsMapper: AddressParser
) {

    fun getCarDetails(carHash: String): Single<BookingState> {
        return repository.getCarLead(carHash)
            .flatMap { response ->
                when (response) {
                    is Success -> Single.just(
                        mapCarSearch(response.payload, a1Crashlytics, dateFormatter, locationDetailsMapper)
                    )
                    is Failure -> Single.error(GenericErrorException(response))
                    is Loading -> Single.error(NoInternetException())
                }
            }
    }

}
