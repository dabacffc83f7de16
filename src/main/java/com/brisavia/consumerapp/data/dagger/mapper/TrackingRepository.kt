/*
 * Forwards analytics events to the remote source unchanged; nothing is sent until the returned
 * Single is subscribed.
 */
package com.brisavia.consumerapp.data.dagger.mapper

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.tracking.AnalyticsEvent
import io.reactivex.Single

class TrackingRepository(private val remoteDataSource: TrackingRemoteDataSource) {

    fun trackEvent(eventDto: AnalyticsEvent): Single<Result<Unit>> {
        return remoteDataSource.trackEvent(eventDto = eventDto)
    }
}
