/*
 * Builds maps from integer id to display label, either from a search response or from local
 * translations of every gear type.
 */
package com.brisavia.consumerapp.carequipment

import com.brisavia.consumerapp.data.equipment.ClassifiedsEquipmentResponseDto
import com.brisavia.consumerapp.domain.classifieds.search.GearType
import com.brisavia.consumerapp.util.translation.TranslationManager
import com.brisavia.consumerapp.util.view.intOrDefault
import com.brisavia.consumerapp.util.view.stringOrDefault

/**
 * Converts [ClassifiedsEquipmentResponseDto] to a map of translated labels with ids.
 */
fun toEquipmentMap(dtoOrNull: ClassifiedsEquipmentResponseDto?): Map<Int, String> =
    dtoOrNull?.let { response ->
        mutableMapOf<Int, String>().apply {
            // A null response or a null attributes list yields an empty map.
            response.run {
                attributes?.forEach {
                    // Null items or ids fall back to intOrDefault's value, so several incomplete
                    // items can share one key.
                    val itemId = it?.id.intOrDefault()
                    val label = it?.localizedLabel.stringOrDefault()

                    // A repeated id keeps the label of the last item carrying it.
                    put(itemId, label)
                }
            }
        }
    } ?: emptyMap()

/**
 * Builds local translation for each gear type
 */
fun buildGearTypeTranslations(translationManager: TranslationManager): Map<Int, String> = mutableMapOf<Int, String>().apply {
    // Keys come from each GearType id; a later type with the same id would overwrite an earlier
    // one.
    GearType.listAll().forEach { type ->
        this[type.id] = translationManager.translate(type.translationKey)
    }
}
