/*
 * Models the value the user has chosen for each car-search filter as a closed set of cases. Each
 * case passes its own FilterType to the base constructor and supplies the text to show. Range
 * filters carry integer from/to bounds, multi-choice filters carry lists, and make and model carry
 * one string that is checked against fixed sentinel values.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter

import com.brisavia.consumerapp.domain.classifieds.search.GearType
import com.brisavia.consumerapp.domain.classifieds.search.ProviderType

sealed class SelectedFilter(val filter: FilterType) {
    abstract val displayText : String

    data class Make(
        val selectedValue: String,
        val selectedMakeImageUrl: String,
        override val displayText: String) : SelectedFilter(FilterType.MAKE) {

        /**
         * Exact, case-sensitive match against the literal, so any other spelling counts as a real
         * make.
         */
        fun isPlaceholder() = selectedValue == "XXX"

        /**
         * Exact match on the sentinel string; the same check appears on ModelSelection.
         */
        fun isAnyItem() = selectedValue == "ITEM_ANY"
    }

    data class ModelSelection(
        val selectedValue: String,
        override val displayText: String) : SelectedFilter(FilterType.MODEL) {

        fun isAnyItem() = selectedValue == "ITEM_ANY"
    }

    data class PriceSelection(
        val selectedFrom: Int,
        val selectedTo: Int,
        override val displayText: String) : SelectedFilter(FilterType.PRICE)

    data class TransmissionSelection(
        val selectedValue: List<GearType>,
        override val displayText: String) : SelectedFilter(FilterType.TRANSMISSION)

    data class MileageSelection(
        val selectedFrom: Int,
        val selectedTo: Int,
        override val displayText: String) : SelectedFilter(FilterType.MILEAGE)

    data class RegistrationYearSelection(
        val selectedFrom: Int,
        val selectedTo: Int,
        override val displayText: String) : SelectedFilter(FilterType.REGISTRATION_YEAR)

    data class ProvidersSelection(
        val selectedValue: List<ProviderType>,
        override val displayText: String) : SelectedFilter(FilterType.PROVIDERS)

}
