package com.brisavia.consumerapp.data.carlead2

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.base.model.BaseApiRepository
import com.brisavia.consumerapp.data.dto.cardlead.CarLeadDto as CarLead
import io.reactivex.Single

/**
 * Remote datasource for car leads.
 */
class CarLeadRemoteDataSource : BaseApiRepository() {

    /**
     * Returns a car lead with the given hash.
     */
    fun getCarLead(carHash: String): Single<Result<CarLead>> {
        // The path has no leading slash, unlike most endpoints here, so it resolves relative to
        // the base URL's path.
        return createService(CarLeadApi::class.java).getCarLead(carHash).convertToApiResult()
    }
}
