/*
 * Tracks an ad by wrapping its UUID in a TrackAdRequestDto and returning the repository's
 * Completable unchanged.
 */
package com.brisavia.consumerapp.addetails

import com.brisavia.consumerapp.data.classifieds.TrackAdRequestDto
import com.brisavia.consumerapp.data.classifieds.ad.ClassifiedsAdRepository

import io.reactivex.Completable

class AdRequestSubmitter(
    private val repository: ClassifiedsAdRepository
) {

    fun submitAdRequest(adUuid: String): Completable {
        return repository.trackAd(TrackAdRequestDto(adUuid))
    }

}
