/*
 * Describes one highlight by id, type, name and translation key.
 */
package com.brisavia.consumerapp.domain.classifieds.listing

data class HighlightData(
    val id: String,
    val type: String,
    val name: String,
    val translationKey: String
)
