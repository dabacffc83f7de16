package com.brisavia.consumerapp.data.carlead2

import com.brisavia.consumerapp.data.cardlead.CarLead
import io.reactivex.r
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
    fun getCarLead(@Path("CAR_HASH") carHash: String): r<Response<CarLead>>
}
