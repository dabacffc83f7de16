/*
 * Runs extended car searches by posting the request DTO through CarSearchApi and converting the
 * Retrofit Response into a Result for the caller.
 */
package com.brisavia.consumerapp.data.carsearch2

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.base.model.BaseApiRepository
import com.brisavia.consumerapp.data.carsearch.CarSearchRequestDto
import com.brisavia.consumerapp.data.carsearch.CarSearchResponseDto
import io.reactivex.Single

/**
 * Remote datasource for car searches.
 */
class CarSearchRemoteDataSource : BaseApiRepository() {

    /**
     * Performs a car search.
     */
    fun searchCars(carSearchRequest: CarSearchRequestDto): Single<Result<CarSearchResponseDto>> {
        // createService is called again on every search.
        return createService(CarSearchApi::class.java).searchCars(carSearchRequest).convertToApiResult()
    }
}
