/*
 * Retrofit contract for the extended car-lead search, which posts the user's contact info and gets
 * back the matching car search response.
 */
package com.brisavia.consumerapp.data.dagger.remote

import com.brisavia.consumerapp.data.carsearch.CarSearchResponseDto
import com.brisavia.consumerapp.data.contact.ContactInfo
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginApi {

    /**
     * The ContactInfo sent here is the same object the login flow stores locally as credentials.
     */
    @POST("/v1/consumer/carlead/search/extended")
    fun searchCarLeads(
        @Body loginCredentialsDto: ContactInfo
    ): Single<Response<CarSearchResponseDto>>
}
