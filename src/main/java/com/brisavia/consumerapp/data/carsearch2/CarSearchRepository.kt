/*
 * Exposes extended car search to callers by forwarding the request DTO to
 * CarSearchRemoteDataSource and returning its Single of Result unchanged.
 */
package com.brisavia.consumerapp.data.carsearch2

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.carsearch.CarSearchRequestDto
import com.brisavia.consumerapp.data.carsearch.CarSearchResponseDto
import io.reactivex.Single

/**
 * Repository for car searches.
 */
class CarSearchRepository(private val remoteDataSource: CarSearchRemoteDataSource) {

    /**
     * Performs a car search.
     */
    fun searchCars(carSearchRequest: CarSearchRequestDto): Single<Result<CarSearchResponseDto>> {
        // There is no caching or retry, so each call goes to the data source.
        return remoteDataSource.searchCars(carSearchRequest)
    }
}
