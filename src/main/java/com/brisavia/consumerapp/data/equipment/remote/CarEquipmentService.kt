/*
 * Retrofit endpoint for equipment search, with the attribute codes in the POST body and the locale
 * as a query parameter.
 */
package com.brisavia.consumerapp.data.equipment.remote

import com.brisavia.consumerapp.data.equipment.ClassifiedsEquipmentResponseDto
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface CarEquipmentService {

    /**
     * The path has no leading slash, so Retrofit resolves it relative to the base URL's path.
     */
    @POST("v1/cardata/search")
    fun search(
        @Body attributes: Map<String, IntArray>,
        @Query("locale") locale: String
    ): Single<Response<ClassifiedsEquipmentResponseDto>>
}
