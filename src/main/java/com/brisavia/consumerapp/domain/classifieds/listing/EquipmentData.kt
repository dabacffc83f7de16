/*
 * One equipment item with id, data source, name and translation key.
 */
package com.brisavia.consumerapp.domain.classifieds.listing

data class EquipmentData(
    val id: String,
    val dataSource: String,
    val name: String,
    val translationKey: String
)
