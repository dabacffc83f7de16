/*
 * Retrofit contract for a PUT that stores a car's marketing property, with the car hash in the
 * path and the DTO as request body.
 */
package com.brisavia.consumerapp.data.api

import com.brisavia.consumerapp.util.marketing.MarketingPropertyDto
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

interface MarketingApi {

    /**
     * The body type is Unit, so callers can only use the status of the Response.
     */
    @PUT("/v1/car-details/marketing-property/{carHash} ")
    fun updateMarketingProperty(
        @Path(value = "carHash") carHash: String,
        @Body marketingProperty: MarketingPropertyDto
    ): Single<Response<Unit>>
}
