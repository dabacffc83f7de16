/*
 * Declares the geocoding request that is restricted by a components filter. sensor=true is fixed
 * in the path, Retrofit appends the annotated queries after it, and language defaults to es.
 */
package com.brisavia.consumerapp.data.dagger.cache

import com.brisavia.consumerapp.data.dto.geocode.LocationDto as GeocodeResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface GoogleLocationApi {
    @GET("maps/api/geocode/json?sensor=true")
    fun getLocations(
        @Query("components")
        query: String,
        @Query("language")
        language: String = "es",
        @Query("key")
        apiKey: String = "YOUR_GOOGLE_API_KEY"
    ): Single<Response<GeocodeResponse>>
}
