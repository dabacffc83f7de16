package com.brisavia.consumerapp.data.carlead2

import com.brisavia.consumerapp.data.dto.cardlead.CarLeadDto as CarLead
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Apis about car leads.
 */
interface CarLeadApi {

    /**
     * Returns a car lead with the given hash.
     */
    @GET("v1/consumer/carlead/{CAR_HASH}")
    fun getCarLead(@Path("CAR_HASH") carHash: String): Single<Response<CarLead>>
}
