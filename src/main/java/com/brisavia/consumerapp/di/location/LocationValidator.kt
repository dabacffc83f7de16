/*
 * Looks up a locale and postcode through GoogleLocationRepository and turns the answer into a
 * PostCodeCountryStateModel for lead submission. Inside flatMap it unwraps the repository's
 * Success, Failure and Loading states, and the geocode status string of a Success decides the
 * outcome. An OK status maps the first result through AddressParser; other statuses become
 * CarLeadSubmissionDataException errors, and some are also logged to CrashReporter. The exceptions
 * are thrown inside the flatMap lambda, so RxJava delivers them as onError of the returned Single
 * rather than throwing them at the caller.
 */
package com.brisavia.consumerapp.di.location

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.dagger.cache.GoogleLocationRepository
import com.brisavia.consumerapp.data.dto.geocode.LocationDto
import com.brisavia.consumerapp.data.geocoding.AddressParser
import com.brisavia.consumerapp.di.network.PostCodeCountryStateModel
import com.brisavia.consumerapp.domain.errors.CarLeadSubmissionDataException
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.ui.carlead.model.LeadSubmissionLocationData
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import io.reactivex.Single

class LocationValidator(
    private val googleLocationRepository: GoogleLocationRepository,
    private val locationDetailsMapper: AddressParser,
    private val crashlytics: CrashReporter
) {

    /**
     * The status handling below runs only when the returned Single is subscribed, and it produces
     * either one model or one error.
     */
    fun validateLocation(locale: String, postCode: String): Single<PostCodeCountryStateModel> {
        return googleLocationRepository.findByCountryAndPostCode(locale, postCode).flatMap {
            when (it) {
                is Success -> {
                    // The payload is cast to LocationDto; a payload of any other type throws
                    // ClassCastException inside flatMap, which also surfaces as onError.
                    val locationDto = it.payload as LocationDto
                    when (locationDto.status) {
                        "OK" -> {
                            // An OK status with a null or empty result list is reported as an
                            // invalid postcode, and this check keeps the !! and first() below from
                            // failing.
                            if (locationDto.results.isNullOrEmpty()) {
                                throw CarLeadSubmissionDataException.InvalidCountryPostCodeException
                            }
                            // Only the first geocode result is used; any further matches are
                            // ignored.
                            val location = locationDto.results!!.first()
                            val addressData = locationDetailsMapper.parseGeocodeResult(location)
                            val leadSubmissionLocationData = LeadSubmissionLocationData(addressData.displayAddress, addressData.country, addressData.zipCode, addressData.coordinates)
                            Single.just(PostCodeCountryStateModel(leadSubmissionLocationData = leadSubmissionLocationData))
                        }
                        "ZERO_RESULTS" -> throw CarLeadSubmissionDataException.InvalidCountryLocationException
                        "OVER_QUERY_LIMIT" -> {
                            // Reaching the request quota gets its own log line but reaches the
                            // caller the same way as an unrecognised status.
                            crashlytics.log("Api request limit reached")
                            throw CarLeadSubmissionDataException.UnableToDetermineLocationException
                        }
                        else -> {
                            crashlytics.log("Location validation failed with ${locationDto.status}")
                            throw CarLeadSubmissionDataException.UnableToDetermineLocationException
                        }
                    }
                }
                is Failure -> Single.error(GenericErrorException(it))
                is Loading -> Single.error(NoInternetException())
            }
        }
    }

}
