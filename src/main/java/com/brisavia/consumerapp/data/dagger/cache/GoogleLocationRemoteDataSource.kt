/*
 * Requests geocoding results for a components filter and converts the Response into Result through
 * the base class.
 */
package com.brisavia.consumerapp.data.dagger.cache

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.base.model.BaseApiRepository
import com.brisavia.consumerapp.data.dto.geocode.LocationDto as GeocodeResponse
import io.reactivex.Single
import javax.inject.Inject
import retrofit2.Retrofit

class GoogleLocationRemoteDataSource : BaseApiRepository() {

    /**
     * This lateinit override must be set by injection before use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var retrofit: Retrofit

    fun fetchLocations(requestQuery: String): Single<Result<GeocodeResponse>> {
        // Only the query is passed, so language and key take the interface defaults.
        return createService(GoogleLocationApi::class.java)
            .getLocations(query = requestQuery)
            .let { toApiResult(it) }
    }

}
