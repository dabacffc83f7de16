/*
 * Sends an analytics event through TrackingApi and converts the Unit Response into Result via
 * toApiResult, so callers get a Result instead of the raw Response.
 */
package com.brisavia.consumerapp.data.dagger.mapper

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.base.model.BaseApiRepository
import com.brisavia.consumerapp.data.tracking.AnalyticsEvent
import io.reactivex.Single

class TrackingRemoteDataSource : BaseApiRepository() {

    fun trackEvent(eventDto: AnalyticsEvent): Single<Result<Unit>> {
        return createService(TrackingApi::class.java)
            .postEvent(eventDto = eventDto)
            .let { toApiResult(it) }
    }

}
