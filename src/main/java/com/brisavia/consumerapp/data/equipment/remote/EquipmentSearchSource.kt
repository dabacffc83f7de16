/*
 * Turns an IntArray of attributes into the body map via toAttributeMap. It sends that map with the
 * locale through the nested remote source, which returns the Result-wrapped response from
 * wrapResponse.
 */
package com.brisavia.consumerapp.data.equipment.remote

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.base.model.BaseApiRepository
import com.brisavia.consumerapp.data.equipment.ClassifiedsEquipmentResponseDto
import io.reactivex.Single
import retrofit2.Retrofit

internal class EquipmentSearchSource(
    private val remoteDataSource: EquipmentSearchRemoteSource
) {

    fun search(attributes: IntArray, locale: String): Single<Result<ClassifiedsEquipmentResponseDto>> {
        return remoteDataSource.searchByAttributes(toAttributeMap(attributes), locale)
    }

    internal class EquipmentSearchRemoteSource : BaseApiRepository() {

        /**
         * As a lateinit override, this must be assigned before anything reads it, or Kotlin throws
         * UninitializedPropertyAccessException.
         */
        override lateinit var retrofit: Retrofit

        /**
         * The service is built once, on the first search, and reused afterwards.
         */
        private val service: CarEquipmentService by lazy {
            createService(CarEquipmentService::class.java)
        }

        fun searchByAttributes(
            attributes: Map<String, IntArray>,
            locale: String
        ) = wrapResponse(service.search(attributes, locale))
    }
}
