package com.brisavia.consumerapp.data.classifieds.ad

import com.brisavia.consumerapp.data.classifieds.ClassifiedsAdResponseDto
import com.brisavia.consumerapp.data.classifieds.TrackAdRequestDto
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Apis about classifieds ads.
 */
interface ClassifiedsAdApi {

    /**
     * send ad statistics to the backend.
     */
    @POST("/v1/classifieds-statistics/ad-statistics")
    fun trackAd(@Body trackAdRequestDto: TrackAdRequestDto): Completable

    /**
     * Returns a classified ad for the given ad uuid.
     */
    @GET("/v1/classifieds-ad-search/ad/{ad_uuid}")
    fun getAd(@Path("ad_uuid") adUuid: String, @Query("locale") locale: String): Single<Response<ClassifiedsAdResponseDto>>
}
