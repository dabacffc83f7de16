/*
 * Fetches classified ad details and sends ad statistics through a nested remote data source that
 * builds its ClassifiedsAdApi only on first use. Ad details come back as a Single of Result, while
 * tracking returns Retrofit's Completable directly.
 */
package com.brisavia.consumerapp.data.classifieds.ad

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.base.model.BaseApiRepository
import com.brisavia.consumerapp.data.classifieds.ClassifiedsAdResponseDto
import com.brisavia.consumerapp.data.classifieds.TrackAdRequestDto
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit

class ClassifiedsAdRepository(private val remoteDataSource: ClassifiedsAdRemoteDataSource) {

    /**
     * Returns a classified ad for the given ad uuid.
     */
    fun getAdDetails(adUuid: String, locale: String): Single<Result<ClassifiedsAdResponseDto>> {
        return remoteDataSource.getAdDetails(adUuid, locale)
    }

    /**
     * Unlike getAdDetails, this skips convertToApiResult, so failures arrive as Completable errors
     * and not as a Result.
     */
    fun trackAd(trackAdRequestDto: TrackAdRequestDto): Completable {
        return remoteDataSource.trackAd(trackAdRequestDto)
    }

    class ClassifiedsAdRemoteDataSource : BaseApiRepository() {

        /**
         * lazy calls createService only on the first access and reuses that instance for both
         * getAdDetails and trackAd, with synchronized initialization by default.
         */
        private val service: ClassifiedsAdApi by lazy { createService(ClassifiedsAdApi::class.java) }

        /**
         * Because it is lateinit, reading it before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        override lateinit var retrofit: Retrofit

        /**
         * Returns a classified ad for the given ad uuid.
         */
        fun getAdDetails(adUuid: String, locale: String): Single<Result<ClassifiedsAdResponseDto>> {
            return service.getAd(adUuid, locale).convertToApiResult()
        }

        /**
         * send ad statistics to the backend.
         */
        fun trackAd(trackAdRequestDto: TrackAdRequestDto): Completable {
            return service.trackAd(trackAdRequestDto)
        }
    }
}
