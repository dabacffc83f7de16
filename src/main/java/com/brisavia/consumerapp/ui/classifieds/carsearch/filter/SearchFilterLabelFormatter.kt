/*
 * Turns selected filter values into display text for the filter list: ranges become "from - to",
 * and multi-select filters become a comma-separated list of translated names. Prices and mileages
 * go through the injected formatters, and the upper-bound sentinel is replaced by a translated
 * word.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter

import com.brisavia.consumerapp.domain.classifieds.search.GearType
import com.brisavia.consumerapp.domain.classifieds.search.ProviderType
import com.brisavia.consumerapp.util.format.DistanceFormatter
import com.brisavia.consumerapp.util.format.PriceFormatter
import com.brisavia.consumerapp.util.translation.TranslationManager

class SearchFilterLabelFormatter(
    private val translationManager: TranslationManager,
    private val priceFormatter: PriceFormatter,
    private val mileageFormatter: DistanceFormatter,
) {
    // An upper bound of 99999999 stands for "no limit"
    fun formatPriceRange(from: Number, to: Number): String {
        val formattedTo =
            when (to) {
                // For example, a range from 5000 to 99999999 gives the formatted 5000, then " - ",
                // then the translated unlimited text.
                99999999 ->
                    translationManager.translate(
                        "consumerapp_General_Filters_Unlimited",
                    )

                else -> priceFormatter.formatPrice(to)
            }
        return "${priceFormatter.formatPrice(from)} - $formattedTo"
    }

    // An upper bound of 99999999 stands for "no limit"
    fun formatMileageRange(
        from: Int,
        to: Int,
    ): String {
        val formattedTo =
            when (to) {
                99999999 ->
                    translationManager.translate(
                        "consumerapp_General_Filters_Unlimited",
                    )

                else -> mileageFormatter.formatDistance(to)
            }
        return "${mileageFormatter.formatDistance(from)} - $formattedTo"
    }

    /**
     * No formatting or sentinel check applies here, so 2010 and 2020 give "2010 - 2020".
     */
    fun formatYearRange(
        from: Int,
        to: Int,
    ): String = "$from - $to"

    fun formatTransmissions(
        selectedTransmissions: List<GearType>,
        default: String,
    ): String =
        if (selectedTransmissions.isNotEmpty()) {
            // joinToString's default separator is ", ", so two selected gear types become their
            // two translations joined by a comma and space, in the order of the input list.
            selectedTransmissions.joinToString { t -> translationManager.translate(t.translationKey) }
        } else {
            default
        }

    fun formatProviders(
        selectedProviders: List<ProviderType>,
        default: String,
    ): String =
        if (selectedProviders.isNotEmpty()) {
            selectedProviders.joinToString { t -> translationManager.translate(t.translationKey) }
        } else {
            // An empty selection shows the caller-supplied default text rather than an empty
            // string.
            default
        }
}
