/*
 * Posts one AnalyticsEvent as the request body. The path has no leading slash, so it resolves
 * relative to the base URL.
 */
package com.brisavia.consumerapp.data.dagger.mapper

import com.brisavia.consumerapp.data.tracking.AnalyticsEvent
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface TrackingApi {

    @POST("v1/tracking")
    fun postEvent(@Body eventDto: AnalyticsEvent): Single<Response<Unit>>
}
