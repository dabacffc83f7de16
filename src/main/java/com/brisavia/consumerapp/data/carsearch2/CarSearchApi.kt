package com.brisavia.consumerapp.data.carsearch2

import com.brisavia.consumerapp.data.carsearch.CarSearchRequestDto
import com.brisavia.consumerapp.data.carsearch.CarSearchResponseDto
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Apis about car searches.
 */
interface CarSearchApi {

    /**
     * Performs a car search.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/consumer/carlead/search/extended")
    fun searchCars(@Body carSearchRequest: CarSearchRequestDto): Single<Response<CarSearchResponseDto>>
}
