package com.brisavia.consumerapp.ui.classifieds.carsearch.filter

import com.brisavia.consumerapp.domain.classifieds.search.GearType
import com.brisavia.consumerapp.domain.classifieds.search.ProviderType

/**
 * Each subclass fixes its FilterType through the constructor, so callers can branch on filter
 * without a type check.
 */
sealed class FilterSelection(val filter: FilterType) {
    abstract val displayText : String

    data class Make(
        val selectedValue: String,
        val selectedMakeImageUrl: String,
        override val displayText: String) : FilterSelection(FilterType.MAKE) {

        /**
         * Compares against the "XXX" sentinel, which is kept distinct from the "ITEM_ANY" choice
         * checked below.
         */
        fun isPlaceholder() = selectedValue == "XXX"

        /**
         * Make and Model share the "ITEM_ANY" sentinel for the any choice.
         */
        fun isAnyItem() = selectedValue == "ITEM_ANY"
    }

    data class Model(
        val selectedValue: String,
        override val displayText: String) : FilterSelection(FilterType.MODEL) {

        fun isAnyItem() = selectedValue == "ITEM_ANY"
    }

    data class Price(
        val selectedFrom: Int,
        val selectedTo: Int,
        override val displayText: String) : FilterSelection(FilterType.PRICE)

    data class Transmission(
        val selectedValue: List<GearType>,
        override val displayText: String) : FilterSelection(FilterType.TRANSMISSION)

    data class Mileage(
        val selectedFrom: Int,
        val selectedTo: Int,
        override val displayText: String) : FilterSelection(FilterType.MILEAGE)

    data class RegistrationYear(
        val selectedFrom: Int,
        val selectedTo: Int,
        override val displayText: String) : FilterSelection(FilterType.REGISTRATION_YEAR)

    data class Providers(
        val selectedValue: List<ProviderType>,
        override val displayText: String) : FilterSelection(FilterType.PROVIDERS)

}
