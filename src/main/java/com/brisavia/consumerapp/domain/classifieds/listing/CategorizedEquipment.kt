/*
 * Groups equipment items under one category id and translation key.
 */
package com.brisavia.consumerapp.domain.classifieds.listing

data class CategorizedEquipment(
    val categoryId: String,
    val translationKey: String,
    val items: List<EquipmentData>
)
