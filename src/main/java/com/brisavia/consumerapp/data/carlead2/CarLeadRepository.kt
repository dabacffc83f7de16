package com.brisavia.consumerapp.data.carlead2

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.dto.cardlead.CarLeadDto as CarLead
import io.reactivex.Single

/**
 * Repository class for car leads.
 */
class CarLeadRepository(private val remoteDataSource: CarLeadRemoteDataSource) {

    /**
     * Returns a car lead with the given hash.
     */
    fun getCarLead(carHash: String): Single<Result<CarLead>> {
        // The hash is forwarded unchanged, and each call fetches the lead remotely again.
        return remoteDataSource.getCarLead(carHash)
    }
}
