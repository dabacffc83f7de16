/*
 * Loads one classified ad by its UUID in the device language and exposes it as a Single of
 * ClassifiedsAd. The repository result is flat-mapped: a Success payload is mapped with the crash
 * reporter passed in, and any other result becomes a GenericErrorException on the stream, so
 * subscribers handle failures in onError.
 */
package com.brisavia.consumerapp.addetails

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.classifieds.mapper.mapClassified
import com.brisavia.consumerapp.data.classifieds.ad.ClassifiedsAdRepository
import com.brisavia.consumerapp.domain.classifieds.listing.ClassifiedsAd
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.locale.LocaleWrapper

import io.reactivex.Single

class AdDetailsInteractor(
    private val repository: ClassifiedsAdRepository,
    private val localeWrapper: LocaleWrapper,
    private val crashlytics: CrashReporter
) {
    fun fetchAdDetails(adUuid: String): Single<ClassifiedsAd> {
        // Only the language code of the locale is sent, so regional variants of one language make
        // the same request.
        return repository.getAdDetails(adUuid, localeWrapper.locale.language)
            .flatMap { response ->
                if (response is Success) {
                    Single.just(mapClassified(crashlytics, response.payload))
                } else {
                    Single.error(GenericErrorException(response as Failure))
                }
            }
    }
}
