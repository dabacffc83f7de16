/*
 * Fetches id-to-label equipment entries for an array of ids, asking the search source only for ids
 * not yet held in memory. A success merges the fetched entries into the shared map and emits that
 * whole map. A failure emits locally translated gear-type labels and leaves the map unchanged. A
 * Loading response becomes a NoInternetException error.
 */
package com.brisavia.consumerapp.carequipment

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.equipment.remote.EquipmentSearchSource
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.util.translation.TranslationManager
import io.reactivex.Single

/**
 * Caches equipment for searching and avoids making the same request twice.
 */
class CarEquipmentCache internal constructor(
    private val carEquipmentRepository: EquipmentSearchSource,
    private val translationManager: TranslationManager
) {

    /**
     * Entries are added only on success and never removed; ids absent from a successful response
     * stay missing and are requested again next call.
     */
    private val cachedEquipment = mutableMapOf<Int, String>()

    fun loadEquipment(
        attribute: IntArray,
        locale: String = "es"
    ): Single<Map<Int, String>> {
        // Example: with cached keys {3, 5}, input [3, 7, 7] gives [7, 7]; duplicates are not
        // removed before the request.
        val filterItemsNotOnCache = attribute.filter { it !in cachedEquipment.keys }
        return if (filterItemsNotOnCache.isNotEmpty()) {
            // Only missing ids are sent, yet success emits every cached entry, including ids this
            // call did not ask for.
            carEquipmentRepository.search(filterItemsNotOnCache.toIntArray(), locale)
                .flatMap { response ->
                    when (response) {
                        is Success -> Single.just(cachedEquipment.apply {
                            // The emitted value is the cache map itself, so later successful calls
                            // change the map earlier subscribers hold.
                            putAll(toEquipmentMap(response.payload))
                        })
                        is Failure -> Single.just(buildGearTypeTranslations(
                            translationManager
                        ))
                        is Loading -> Single.error(NoInternetException())
                    }
                }
        } else Single.just(cachedEquipment)
    }
}
